/*
 * Callbacks fired when a shake starts, repeats, and ends.
 */
package com.lorradex.lib.listener;

public interface ShakeListener {
    public void onStartShake();

    public void onShake();

    public void onEndShake();
}
