/*
 * Logs at error level under one tag and checks AppManager's print-log flag on every call, so a
 * change to the flag applies at once.
 */
package hc.x.tools;

import android.util.Log;

import hc.x.AppManager;

/**
 * The shell's log: writes to Android's log only while AppManager's print-log setting is on.
 */
public class DBLog {

    private static final String TAG = "DBLog";

    public static void e(String msg) {
        if (AppManager.getAppManager().isPrintLog()) {
            Log.e(TAG, msg);
        }
    }
}
