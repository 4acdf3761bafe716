/*
 * Checks the category names SegmentCategoryUtils derives from installed packages and from the
 * Adjust data AdManager.ReceiveAdJustData stores. Packages are added to Robolectric's package
 * manager one at a time, so each check sees every package installed so far.
 */
package com.talnenix.commonsdk.base.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.talnenix.SdkTestBase;
import com.talnenix.coresdk.core.AdManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** User segment categories. */
public class SegmentCategoryUtilsTest extends SdkTestBase {

    /**
     * A PackageInfo with only a name, which is enough for the install-category lookup.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Install category follows the installed packages, tencent before google. */
    @Test
    public void installCategory() {
        // With none of the checked packages installed the result is install_other.
        assertEquals("install_other", SegmentCategoryUtils.getLocalInstallCategory(app));
        install("com.facebook.katana");
        assertEquals("install_facebook", SegmentCategoryUtils.getLocalInstallCategory(app));
        // Facebook stays installed, so google ranks above facebook; tencent then ranks above both.
        install("com.google.android.youtube");
        assertEquals("install_google", SegmentCategoryUtils.getLocalInstallCategory(app));
        install("com.tencent.mm");
        assertEquals("install_tencent", SegmentCategoryUtils.getLocalInstallCategory(app));
    }

    /** Adjust channel follows the network stored by AdManager.ReceiveAdJustData. */
    @Test
    public void adjustCategory() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("organic", SegmentCategoryUtils.getAdjustChannelCategory(a));
        // Each case overwrites the stored data. An empty or unparsable network gives organic, a
        // name with Facebook gives facebook, Adwords wins over Facebook, and "My Network" comes
        // back lower-cased.
        String[][] cases = {
                {"{\"network\":\"\"}", "organic"},
                {"{not json", "organic"},
                {"{\"network\":\"Facebook Installs\"}", "facebook"},
                {"{\"network\":\"Adwords Facebook\"}", "adwords"},
                {"{\"network\":\"My Network\"}", "my network"},
        };
        for (String[] c : cases) {
            AdManager.ReceiveAdJustData(a, c[0]);
            // The input string is the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], SegmentCategoryUtils.getAdjustChannelCategory(a));
        }
    }
}
