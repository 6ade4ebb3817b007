/*
 * Holds global settings: a state flag, two port numbers, and debug and release switches.
 */
package com.talroren.utils;

/**
 * Store constants
 */
public class Constants {
    public static int stateFlag = 1;
    public static int defaultPort = 1888;
    public static int secondaryPort = 1889;

    public static final Boolean debugMode = true;
    public static final Boolean releaseMode = false;
}
