/*
 * Supplies the permission list and request code, and receives the outcome from PermissionHelper.
 */
package com.talnenix.commonsdk.base.utils.permission;

/**
 * 权限申请的页面实现此接口
 */
public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
