package com.alrivik;

import static org.junit.Assert.assertEquals;

import com.alrivik.util.version.info.VersionInfo;
import com.alrivik.util.version.info.VersionInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A start over an older saved version is an upgrade: install type 2, no default sites. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UpgradeInstallTest.EarlierInstall.class)
public class UpgradeInstallTest {
    /** The app as it starts after an earlier version saved its snapshot. */
    public static class EarlierInstall extends BrowserApplication {
        @Override
        public void onCreate() {
            // The snapshot is seeded before super.onCreate() reads it. commit() writes
            // synchronously, so the values are in place when the version check runs.
            getSharedPreferences("__vm", 0).edit().putString("ver", "1.0.0.9").putString("sver", "beta").commit();
            super.onCreate();
        }
    }

    @Test
    public void lowerSavedVersionIsAnUpgrade() {
        Start.start(Start.launcher());
        VersionInfo version = VersionInfoHolder.getInstance();
        // 2 means an upgrade, and the saved version is reported as the last one.
        assertEquals(2, version.installType);
        assertEquals("1.0.0.9", version.lastVersion);
        // An upgrade stores none of the default sites, so the bookmark table stays empty.
        assertEquals(0, FirstInstallTest.storedBookmarks());
    }
}
