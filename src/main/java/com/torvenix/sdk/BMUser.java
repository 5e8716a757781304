/*
 * Holds one compile-time constant, which the compiler inlines into every class that reads it.
 */
package com.torvenix.sdk;

/**
 * BMID picks the plugin package in BMApi.pluginPkg: 0 is the standard plugin.
 */
public class BMUser {
    public static final int BMID = 0;
}
