/*
 * preLogin callback used after a permission denial: ignores its argument and starts bmProxyLogin
 * with the LoginPermissionListener's context and listener.
 */
package com.torvenix.sdk;

import joke.internal.ResultCallback;

public class DeniedLoginCallback implements ResultCallback {
    private final LoginPermissionListener permissionListener;

    @Override
    public void onResult(Object o) {
        permissionListener.api.bmProxyLogin(permissionListener.context,permissionListener.listener);
    }

    public DeniedLoginCallback(LoginPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
