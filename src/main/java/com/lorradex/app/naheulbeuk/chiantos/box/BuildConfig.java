package com.lorradex.app.naheulbeuk.chiantos.box;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
