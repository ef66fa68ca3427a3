/*
 * Checks the settings and operator helpers under Robolectric without a server. It covers
 * ConfigManager's channel fields, version string, update check and font setting; MagPrefs'
 * counters and upgrade flags; and how NetworkOperatorsManager maps SIM operator codes to types.
 * Saved values are read back through a fresh instance, which shows they persist in preferences and
 * not in the object.
 */
package com.priviren.guardpeople.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.priviren.guardpeople.TestEnv;
import com.priviren.guardpeople.net.NetworkOperatorsManager;
import com.priviren.guardpeople.util.ConfigManager;
import com.priviren.guardpeople.util.MagPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

/** Jobs 4 and 5 of the page framework: settings (ConfigManager, MagPrefs, BuildConfigure) and the operator. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelVersionAndFontSettings() {
        ConfigManager config = new ConfigManager(context);
        assertEquals("1|014002M|", config.getFrom() + "|" + config.getCH() + "|" + config.getSubCH());
        // The version string carries the current day as yyMMdd, so the expected value is built
        // when the test runs.
        String today = new SimpleDateFormat("yyMMdd").format(new Date());
        assertEquals("mag.migu_android.1_480.800_v1.0." + today + "_beta", config.getSoftwareVersion());

        // Only a higher version in the same layout counts as an update. 1.1.0 counts; 1.0.9 and
        // 0.9.9 do not. A string missing the screen-size part is refused even with a higher
        // version.
        assertTrue(config.checkVersionUpdate("mag.migu_android.1_480.800_v1.1.0.240101_beta"));
        assertFalse(config.checkVersionUpdate("mag.migu_android.1_480.800_v1.0.9.240101_beta"));
        assertFalse(config.checkVersionUpdate("mag.migu_android.1_480.800_v0.9.9.240101_beta"));
        assertFalse(config.checkVersionUpdate("mag.migu_android.1_v1.1.0.240101_beta"));

        assertEquals("1", config.getFontSettingValue());
        config.saveFontSettingValue("3");
        assertEquals("3", new ConfigManager(context).getFontSettingValue());
    }

    @Test
    public void magPrefsValues() {
        MagPrefs prefs = new MagPrefs(context);
        prefs.setReadPush(new HashSet<>(Arrays.asList("a", "b")));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), prefs.getReadPush(null));

        // Counts add up instead of overwriting: 3 then 2 gives 5.
        prefs.addMagDownloadCount(3);
        prefs.addMagDownloadCount(2);
        assertEquals(5, prefs.getMagDownloadCount());

        prefs.setUpgradeDoneTime(System.currentTimeMillis());
        assertFalse(prefs.isNeedUpgrade());
        prefs.setAppFirstLaunch(false);
        // initForUpgrade sets the upgrade flag again right after an upgrade was recorded, and
        // restores first launch after it was cleared.
        prefs.initForUpgrade();
        assertTrue(prefs.isNeedUpgrade() && prefs.isAppFirstLaunch());

        // Auto download needs both the setting and Wi-Fi; on Robolectric's default mobile data it is off.
        assertFalse(new ConfigManager(context).isAutoDownloadMag());
        // Wi-Fi plus the auto-download setting, left at its default, turns it on. Clearing the
        // setting turns it off again while Wi-Fi stays up.
        TestEnv.wifiConnected("10.77.0.1", "255.255.255.0", "02:00:0a:4d:00:fe");
        assertTrue(new ConfigManager(context).isAutoDownloadMag());
        prefs.setOnlyInWifiAutoDownloadMag(false);
        assertFalse(new ConfigManager(context).isAutoDownloadMag());
    }

    @Test
    public void operatorTypeFromSimOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        NetworkOperatorsManager operators = new NetworkOperatorsManager(context);
        // Pairs of operator code and expected type. Both five- and six-digit codes are accepted,
        // and several codes can share one type.
        String[] codes = {"46000", "46007", "46001", "46003", "46020", "46011", "31026", "310260"};
        int[] types = {1, 1, 2, 3, 4, 5, 5, 5};
        for (int i = 0; i < codes.length; i++) {
            shadowOf(tm).setSimOperator(codes[i]);
            assertEquals(codes[i], types[i], operators.getNetworkOperatorType());
        }
        // Once the SIM is absent the type is unknown, whatever operator code was set last.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(NetworkOperatorsManager.TYPE_UNKNOW, operators.getNetworkOperatorType());
        shadowOf(tm).setDeviceId(null); // a Wi-Fi-only device
        assertEquals("13988888888", operators.getSimulativePhoneNumber());
    }
}
