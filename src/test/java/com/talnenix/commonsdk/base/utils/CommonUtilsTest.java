/*
 * Calls CommonUtils helpers under Robolectric and checks their effects through shadows. It covers
 * the install intent an activity starts, package-manager answers for this app, a system app and a
 * missing package, and the home intent sent before the process exits. exitApp's System.exit is
 * caught by a temporary SecurityManager so the test JVM keeps running.
 */
package com.talnenix.commonsdk.base.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.talnenix.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.security.Permission;

/** CommonUtils library calls. */
public class CommonUtilsTest extends SdkTestBase {

    /** installApp starts a view intent with the FileProvider content URI. */
    @Test
    public void installApp() {
        // installApp starts the intent from the activity passed in, and that activity's shadow
        // records it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is never written; only its path goes into the URI.
        File apk = new File(app.getCacheDir(), "update.apk");
        CommonUtils.installApp(activity, apk.getPath(), "fileprovider");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.talnenix.commonsdk.fileprovider" + apk.getAbsolutePath(),
                intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Package queries for this app, a system app and a missing package. */
    @Test
    public void packageQueries() {
        // Package name of the app under test, which Robolectric has installed.
        String self = "com.talnenix.commonsdk";
        PackageInfo sys = new PackageInfo();
        sys.packageName = "com.android.sys";
        sys.applicationInfo = new ApplicationInfo();
        sys.applicationInfo.packageName = sys.packageName;
        // The only flag set, so isSystemApp must return true from it for this package.
        sys.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(sys);

        assertEquals("Talnenix Demo", CommonUtils.getAppName(app));
        assertTrue(CommonUtils.checkAppInstall(app, self));
        assertFalse(CommonUtils.checkAppInstall(app, "com.missing.app"));
        // An empty name counts as not installed.
        assertFalse(CommonUtils.checkAppInstall(app, ""));
        assertFalse(CommonUtils.isSystemApp(app, self));
        assertTrue(CommonUtils.isSystemApp(app, sys.packageName));
        // A missing package gives false, not an exception.
        assertFalse(CommonUtils.isSystemApp(app, "com.missing.app"));
    }

    /** exitApp sends the user home before ending the process. */
    @Test
    @SuppressWarnings("removal")
    public void exitApp() {
        // Saved so the finally block can restore it.
        SecurityManager old = System.getSecurityManager();
        boolean[] exited = {false};
        // checkPermission allows everything else; checkExit records the call and throws, which
        // stops System.exit.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }
        });
        try {
            CommonUtils.exitApp(app);
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(exited[0]);
        // The home intent is started on the application, so the app's shadow holds it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
