/*
 * Stand-in for the XXPermissions library under this package, which no registry serves: the
 * answer to a permission request.
 */
package com.torvenix.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
