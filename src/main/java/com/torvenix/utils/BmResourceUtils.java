/*
 * Resolves a class by name inside a loaded plugin, so that a missing plugin and a missing class
 * both give null instead of an exception.
 */
package com.torvenix.utils;

import com.torvenix.dynamicload.internal.DLPluginPackage;

public class BmResourceUtils {

    /**
     * The class from the plugin's class loader, or null when the package is null or the class is
     * absent.
     */
    public static Class getClass(DLPluginPackage pluginPackage, String className) {
        if (pluginPackage == null) {
            return null;
        }
        try {
            // Only ClassNotFoundException is caught, so linkage errors raised while loading still
            // propagate.
            return pluginPackage.classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
