package com.talnenix.commonsdk.base.show;

import static org.junit.Assert.*;

import com.talnenix.SdkTestBase;
import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.utils.SpUtils;

import org.junit.After;
import org.junit.Test;

/** The show strategy rules of ShowADController. */
public class ShowADControllerTest extends SdkTestBase {
    private final ShowADController ctl = new ShowADController();

    @After
    public void tearDown() {
        // mIsUserServerID is a singleton flag; the other tests expect true.
        SettingController.getInstance().mIsUserServerID = true;
    }

    /** "S" or "F" plus the reason the listener got; checks it matches the return value. */
    private String show(String unit) {
        StringBuilder got = new StringBuilder();
        boolean shown = ctl.showAdByStrategy(app, SettingConstans.ADTYPE_INTERTITIAL, unit, new ShowAdListenerImpl() {
            @Override
            public void onShowSuccess(String reason) {
                got.append("S").append(reason);
            }

            @Override
            public void onShowFail(String reason) {
                got.append("F").append(reason);
            }
        });
        // The return value must agree with the callback the listener got.
        assertEquals(shown, got.toString().startsWith("S"));
        return got.toString();
    }

    private void lastShown(String unit, long msAgo) {
        // Stores a last show time msAgo before now for this unit.
        SpUtils.setParam(app, SettingConstans.SP_KEY_SETTING_UNIT_PRE_SHOW_TIME + unit, System.currentTimeMillis() - msAgo);
    }

    /** Closed unit status, min interval, and max interval overriding adOrder "0". */
    @Test
    public void statusAndIntervals() {
        // F2: the unit's status is closed.
        assertEquals("F2", show("closed_unit"));
        // A show recorded now falls inside the minimum interval: F3.
        ShowADController.updateAdShowTime(app, SettingConstans.ADTYPE_INTERTITIAL, "interval_unit");
        assertEquals("F3", show("interval_unit"));
        // 90 s ago is past the minimum interval but not the maximum, so adOrder "0" refuses (F1);
        // at 121 s the maximum interval has passed and the unit is shown (S1).
        lastShown("interval_unit", 90000);
        assertEquals("F1", show("interval_unit"));
        lastShown("interval_unit", 121000);
        assertEquals("S1", show("interval_unit"));
    }

    /** adOrder "101" cycles show, skip, show, show; another unit's calls keep their own count. */
    @Test
    public void adOrderCycles() {
        assertEquals("S0", show("inter_unit"));
        assertEquals("F1", show("inter_unit"));
        // A call for banner_unit between them does not move inter_unit on.
        assertEquals("S0", show("banner_unit"));
        assertEquals("S0", show("inter_unit"));
        // The fourth call wraps to the first digit of "101" again.
        assertEquals("S0", show("inter_unit"));
    }

    /** With mIsUserServerID false the default settings decide: a server-only unit is unknown and shown. */
    @Test
    public void defaultSettingsWhenNotServer() {
        SettingController.getInstance().mIsUserServerID = false;
        assertEquals("S0", show("closed_unit"));
    }
}
