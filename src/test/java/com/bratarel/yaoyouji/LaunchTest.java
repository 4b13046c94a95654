/*
 * Follows the launch one screen at a time to check that the launcher applies its settings before
 * moving on, and checks that DBLog obeys the print-log flag.
 */
package com.bratarel.yaoyouji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import hc.x.AppManager;
import hc.x.tools.DBLog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherAppliesSettingsThenUpdateScreenOpensGame() {
        AppManager app = AppManager.getAppManager();
        // Both are reset first so the checks below prove that the launcher, not an earlier test,
        // set them.
        app.setPrintLog(false);
        app.getPlatformInfo().setLogin_url(null);

        XQInitActivity init = Robolectric.buildActivity(XQInitActivity.class).setup().get();
        // The launcher's initSetting turns print-log on, while the login URL comes from
        // platform.properties.
        assertTrue(app.isPrintLog());
        assertEquals("http://203.0.113.10:8080/XQCenter/LogUpload", app.getSettingInfo().getUpLoadFileUrl());
        assertEquals("http://127.0.0.1:8080/XQCenter/Login", app.getPlatformInfo().getLogin_url());
        Intent update = shadowOf(init).getNextStartedActivity();
        assertEquals(XQUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The launcher finishes after starting the update screen, as the update screen does after
        // starting the game.
        assertTrue(init.isFinishing());

        XQUpdateActivity updater = Robolectric.buildActivity(XQUpdateActivity.class, update).setup().get();
        assertEquals(XQActivity.class.getName(), shadowOf(updater).getNextStartedActivity().getComponent().getClassName());
        assertTrue(updater.isFinishing());
    }

    @Test
    public void dbLogWritesOnlyWhilePrintLogIsOn() {
        AppManager.getAppManager().setPrintLog(false);
        DBLog.e("hidden");
        AppManager.getAppManager().setPrintLog(true);
        DBLog.e("shown");
        // Only the message written while the flag was on is logged.
        assertEquals(List.of("shown"), GameScreens.log("DBLog"));
    }
}
