/*
 * Checked exception that ShakeEventManager.init throws when no accelerometer is found.
 */
package com.lorradex.lib.exception;

public class ShakeEventManagerExecption extends Exception {}
