package com.talnenix.coresdk.core;

import static org.junit.Assert.*;

import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.base.setting.SettingController;

import org.junit.Test;

public class SmokeTest extends SdkTestBase {
    @Test
    public void starts() {
        assertTrue(SettingController.getInstance().mIsUserServerID);
        assertEquals("b5f_banner", SettingController.getInstance().getThridPartUnitID(app, "banner", "banner_unit"));
    }

    @Test
    public void startsAgain() {
        assertTrue(SettingController.getInstance().mIsUserServerID);
        assertEquals("b5f_banner", SettingController.getInstance().getThridPartUnitID(app, "banner", "banner_unit"));
    }
}
