/*
 * Stand-in for the XXPermissions library under this package, which no registry serves. No system
 * dialog is shown: request reports the permissions as they stand.
 */
package com.torvenix.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XXPermissions {

    public final Activity activity;
    public List<String> permissions = new ArrayList<>();

    public XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * hasPermission when all are granted, else noPermission with the denied ones.
     */
    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isHasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission(permissions, true);
        } else {
            // The quick flag is always false in this stub, unlike XXPermissions, which sets it
            // when a permission has been denied for good with "don't ask again".
            callback.noPermission(denied, false);
        }
    }
}
