/*
 * Base for managers whose data depends on a permission: reload runs again once the named
 * permission has been granted.
 */
package com.xh.media.manager;

public abstract class PermissionCallback {
    public abstract void reload(String permission);
}
