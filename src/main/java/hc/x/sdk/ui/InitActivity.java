/*
 * Runs the launch steps in order: it reads the platform.properties asset into PlatformInfo, passes
 * the debuggable flag to the subclass's initSetting, and then calls enterUpdateActivity, so the
 * settings are complete before the next screen opens.
 */
package hc.x.sdk.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import hc.x.AppManager;
import hc.x.tools.DBLog;

/**
 * The launcher: loads the platform settings, lets the game apply its own settings, then moves on
 * to the update screen.
 */
public abstract class InitActivity extends Activity {

    private static final String PLATFORM_FILE = "platform.properties";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties platform = new Properties();
        try (InputStream in = getAssets().open(PLATFORM_FILE)) {
            platform.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is logged and the launch goes on with empty properties,
            // which leaves the login URL null. DBLog prints this only if print-log was already on,
            // because initSetting runs afterwards.
            DBLog.e("cannot read " + PLATFORM_FILE + ": " + e);
        }
        AppManager.getAppManager().getPlatformInfo().setLogin_url(platform.getProperty("login_url"));
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initSetting(isDebug);
        enterUpdateActivity();
    }

    public abstract void initSetting(boolean isDebug);

    /** Opens the update screen; the game's launcher overrides it. */
    public void enterUpdateActivity() {
    }
}
