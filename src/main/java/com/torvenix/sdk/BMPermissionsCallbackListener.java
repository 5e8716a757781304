/*
 * Callback interface reporting whether permissions are held; each method receives the BMApi
 * instance.
 */
package com.torvenix.sdk;

public interface BMPermissionsCallbackListener {

    /**
     * 已经有权限回调
     */
    void onPermissionSuccess(BMApi api);

    /**
     * 没有权限回调
     */
    void onPermissionFail(BMApi api);

}
