/*
 * Reads TalnenixPropertiesUtils after initProperties: a loaded key, a missing key as null, an
 * in-memory put, and a key from a named assets file. The finally block puts app_id back to "10001"
 * because other tests send it to the server.
 */
package com.talnenix.commonsdk.base.utils;

import static org.junit.Assert.*;

import com.talnenix.SdkTestBase;

import org.junit.Test;

/** TalnenixPropertiesUtils. */
public class TalnenixPropertiesUtilsTest extends SdkTestBase {

    /** Raw config, in-memory put, and the assets file. */
    @Test
    public void readsConfig() {
        TalnenixPropertiesUtils p = TalnenixPropertiesUtils.getInstance();
        p.initProperties(app);
        assertEquals("10001", p.getBasicConfigValue("app_id"));
        assertNull(p.getBasicConfigValue("missing"));
        try {
            assertTrue(p.putBasicConfigValue("app_id", "20002"));
            assertEquals("20002", p.getBasicConfigValue("app_id"));
        } finally {
            // Runs even if the checks fail, so a changed app_id never leaks into other tests.
            p.putBasicConfigValue("app_id", "10001");
        }
        assertEquals("asset_value",
                p.getBasicConfigValueFromAssets(app, "talnenix_assets_config.properties", "asset_key"));
    }
}
