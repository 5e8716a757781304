/*
 * Stand-in for the dynamic-load plugin framework, which no registry serves: one loaded plugin,
 * its package name and its own class loader.
 */
package com.torvenix.dynamicload.internal;

public class DLPluginPackage {

    public String packageName;
    public ClassLoader classLoader;

    public DLPluginPackage(String packageName, ClassLoader classLoader) {
        this.packageName = packageName;
        this.classLoader = classLoader;
    }
}
