/*
 * Static Android helpers that start the system installer for an APK, check whether a package is
 * installed or is a system app, read this app's package name and label, and leave the app. Each
 * method catches Throwable itself, so a failure shows up only as a log or a default result (false
 * or an empty string), never as an exception to the caller. installApp relies on getPackageName to
 * build the FileProvider authority, and getAppName relies on it to look up the label.
 */
package com.talnenix.commonsdk.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * The work is handed to ThreadUtils.runUIThread together with the activity, and the intent is
     * built inside that Runnable. The authority is the package name, a dot and fileProviderName.
     * For example, "com.example.app" and "fileprovider" give "com.example.app.fileprovider". That
     * string must match a declared FileProvider, or getUriForFile throws IllegalArgumentException,
     * which the catch below only prints.
     */
    public static void installApp(Activity activity, String filePath, String fileProviderName) {

        ThreadUtils.runUIThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "开始执行安装: " + filePath);
                    File apkFile = new File(filePath);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Log.e(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri =
                                FileProvider.getUriForFile(activity, getPackageName(activity) + "." + fileProviderName, apkFile);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        Log.e(TAG, "正常进行安装");
                        // Below API 24 a plain file URI is still accepted by the installer.
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    activity.startActivity(intent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * @return true: 表示该App已安装
     */
    public static boolean checkAppInstall(Context mContext, String pkg) {
        // A null or empty name returns false without querying the package manager.
        if (pkg == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        PackageInfo info;
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which the catch
            // turns into false. The GET_UNINSTALLED_PACKAGES flag also lets the lookup see
            // packages that were removed but kept their data.
            info = mContext.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                return pkg.equals(info.packageName);
            }
            return false;
        } catch (Throwable t) { // 如果出错则说明没有安装
            return false;
        }
    }

    /**
     * 包含 applicationId
     */
    public static String getPackageName(Context context) {
        try {
            // When the lookup succeeds this is the same name that context.getPackageName() gives.
            // On failure the method returns "", which would make installApp build an authority
            // that starts with ".".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }


    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(context), 0);
            // getApplicationLabel returns a CharSequence. A label that is not a String makes the
            // cast throw ClassCastException, which is caught and turns the result into "".
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void exitApp(Context context) {
        try {
            // Above API 7 the method brings up the home screen and then ends the process with
            // System.exit(0). Older releases use ActivityManager.restartPackage on this package
            // instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                System.exit(0);
            } else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                am.restartPackage(context.getPackageName());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean isSystemApp(Context context, String pkgName) {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Throwable t) {
            try {
                Log.w(TAG, t.getMessage(), t);
                pi = null;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            if (pi != null) {
                // FLAG_SYSTEM is the value 1, so masking it out and comparing with 1 is true
                // exactly when the system bit is set.
                return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
