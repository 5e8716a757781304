/*
 * Stand-in for the dynamic-load plugin framework, which no registry serves. A jar stands in for
 * the plugin APK: loadApk gives it its own class loader, under the package named by the
 * "Plugin-Package" attribute of its jar manifest, and startPluginActivity starts the plugin's
 * Activity class by name.
 */
package com.torvenix.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

public class DLPluginManager {

    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;
    public static final int START_RESULT_NO_CLASS = 2;
    public static final int START_RESULT_TYPE_ERROR = 3;

    public static DLPluginManager instance;
    public final Map<String, DLPluginPackage> packages = new HashMap<>();
    /** true: the plugin's screens are laid out for a vertical display */
    public boolean ver = true;

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        return instance;
    }

    /**
     * Null when the file is no jar or names no package.
     */
    public synchronized DLPluginPackage loadApk(String path) {
        try (JarFile jar = new JarFile(path)) {
            String packageName = jar.getManifest().getMainAttributes().getValue("Plugin-Package");
            if (packageName == null) {
                return null;
            }
            URL[] urls = {new File(path).toURI().toURL()};
            DLPluginPackage pluginPackage = new DLPluginPackage(packageName,
                    new URLClassLoader(urls, DLPluginManager.class.getClassLoader()));
            packages.put(packageName, pluginPackage);
            return pluginPackage;
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized DLPluginPackage getPackage(String packageName) {
        return packages.get(packageName);
    }

    public int startPluginActivity(Context context, DLIntent intent) {
        DLPluginPackage pluginPackage = getPackage(intent.pluginPackage);
        if (pluginPackage == null) {
            return START_RESULT_NO_PKG;
        }
        Class<?> clazz;
        try {
            clazz = pluginPackage.classLoader.loadClass(intent.pluginClass);
        } catch (ClassNotFoundException e) {
            return START_RESULT_NO_CLASS;
        }
        if (!Activity.class.isAssignableFrom(clazz)) {
            return START_RESULT_TYPE_ERROR;
        }
        intent.setClassName(context, intent.pluginClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return START_RESULT_SUCCESS;
    }

    public void setVer(boolean ver) {
        this.ver = ver;
    }
}
