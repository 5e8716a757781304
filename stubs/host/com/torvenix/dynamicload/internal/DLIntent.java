/*
 * Stand-in for the dynamic-load plugin framework, which no registry serves: an Intent that names a
 * plugin package and the Activity class in it.
 */
package com.torvenix.dynamicload.internal;

import android.content.Intent;

public class DLIntent extends Intent {

    public String pluginPackage;
    public String pluginClass;

    public DLIntent(String pluginPackage, String pluginClass) {
        this.pluginPackage = pluginPackage;
        this.pluginClass = pluginClass;
    }
}
