/*
 * preLogin callback used after permissions are granted: ignores its argument and starts
 * bmProxyLogin with the LoginPermissionListener's context and listener.
 */
package com.torvenix.sdk;

import joke.internal.ResultCallback;

public class GrantedLoginCallback implements ResultCallback {
    private final LoginPermissionListener permissionListener;

    @Override
    public void onResult(Object o) {
        permissionListener.api.bmProxyLogin(permissionListener.context,permissionListener.listener);
    }

    public GrantedLoginCallback(LoginPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
