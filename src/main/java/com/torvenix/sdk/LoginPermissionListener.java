/*
 * Receives the outcome of the permission request made in bmLogin280Dialog and carries the BMApi,
 * context and login listener on to the next step. A grant and a denial both run preLogin, and its
 * callback calls bmProxyLogin, so login goes ahead either way. Both also send statistics for the
 * game id right after preLogin returns.
 */
package com.torvenix.sdk;

import android.content.Context;
import android.util.Log;

import com.torvenix.permissions.OnPermission;

import java.util.List;

import joke.internal.PluginLoadHelper;

public class LoginPermissionListener implements OnPermission {

    public final BMApi api;
    public final Context context;
    public final BMLoginCallbackListener listener;

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        PluginLoadHelper.preLogin(context, new GrantedLoginCallback(this));
        PluginLoadHelper.reportStatistics(BMApi.getCpGameId());
        Log.i("com.torvenix.bm", "得到权限");
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        PluginLoadHelper.preLogin(context, new DeniedLoginCallback(this));
        PluginLoadHelper.reportStatistics(BMApi.getCpGameId());
    }

    public LoginPermissionListener( BMApi api, Context context, BMLoginCallbackListener listener) {
        this.api = api;
        this.context = context;
        this.listener = listener;
    }
}
