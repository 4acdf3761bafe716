/*
 * Requests runtime permissions for an activity and turns the system's answer into success or
 * failure callbacks on a PermissionInterface. requestPermissions is called first. The activity
 * must then pass its onRequestPermissionsResult arguments to requestPermissionsResult, which
 * matches them by the interface's request code.
 */
package com.talnenix.commonsdk.base.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    /**
     * 只申请尚未授权的权限, 全部已授权则直接回调成功
     */
    public void requestPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissionInterface.getPermissions()) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            // The system answers asynchronously, so neither callback fires here.
            mActivity.requestPermissions(denied.toArray(new String[0]), mPermissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * @return 是否全部授权
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            // A different request code returns false without calling either callback, which leaves
            // other requests made by the same activity to their own handlers.
            return false;
        }
        // A single denied entry is enough to fail; an empty grantResults skips the loop and counts
        // as success.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionInterface.requestPermissionsFail();
                return false;
            }
        }
        mPermissionInterface.requestPermissionsSuccess();
        return true;
    }
}
