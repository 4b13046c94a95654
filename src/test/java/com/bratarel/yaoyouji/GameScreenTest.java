/*
 * Checks the game screen against Android and the channel SDK: window and wake-lock setup, battery
 * and Wi-Fi reports to Lua, URL opening, the login-log upload, lifecycle forwarding, cleanup on
 * destroy, permission results and the exit of an earlier screen. SDK calls are seen through the
 * lines the SDK writes under Sdk.TAG.
 */
package com.bratarel.yaoyouji;

import static com.bratarel.yaoyouji.GameScreens.log;
import static com.bratarel.yaoyouji.GameScreens.luaCalls;
import static com.bratarel.yaoyouji.GameScreens.startGame;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.sun.net.httpserver.HttpServer;

import hc.x.AppManager;
import hc.x.sdk.ui.GameAcitivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void gameScreenStartsFullscreenAwakeAndInitialisesSdk() {
        // Reset first so the 1 read below proves that this start initialised the SDK; landscape is
        // cleared so the screen has to set it.
        AppManager.getAppManager().setSDKInitState(0);
        QuickSDK.getInstance().setIsLandScape(false);
        XQActivity game = startGame();
        WindowManager.LayoutParams window = game.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.layoutInDisplayCutoutMode);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(1, AppManager.getAppManager().getSDKInitState());
        assertTrue(QuickSDK.getInstance().isLandScape());
        assertTrue(log(Sdk.TAG).contains("onCreate " + game));
    }

    @Test
    public void batteryLevelReachesLuaOnlyAfterLoginWasAsked() throws Exception {
        BlockingQueue<String> battery = luaCalls("gSetBatteryV");
        XQActivity game = startGame();
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37));
        shadowOf(Looper.getMainLooper()).idle();
        // Before login is asked the level is not passed on; 300 ms of silence is taken to mean
        // none.
        assertNull(battery.poll(300, MILLISECONDS));

        GameAcitivity.callLogin();
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        shadowOf(Looper.getMainLooper()).idle();
        // After callLogin the level reaches gSetBatteryV as a string.
        assertEquals("42", battery.poll(5, SECONDS));
    }

    @Test
    public void wifiSignalReachesLuaAsLevelZeroToFour() throws Exception {
        BlockingQueue<String> levels = luaCalls("gSetWifiStrength");
        XQActivity game = startGame();
        GameAcitivity.callLogin();
        WifiManager wifi = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
        // RSSI in dBm paired with the level Lua must get: -55 gives 4, -70 gives 3, -99 gives 1
        // and -100 gives 0.
        int[][] rssiToLevel = {{-55, 4}, {-70, 3}, {-99, 1}, {-100, 0}};
        for (int[] pair : rssiToLevel) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setRssi(pair[0]);
            shadowOf(wifi).setConnectionInfo(info);
            String level;
            // Levels arrive from the screen's timer, so readings from the previous RSSI can still
            // be queued. Stale values are skipped until the expected one comes or 7 seconds pass;
            // a timeout leaves null, which fails the assertion.
            do {
                level = levels.poll(7, SECONDS);
            } while (level != null && !level.equals(String.valueOf(pair[1])));
            assertEquals("rssi " + pair[0], String.valueOf(pair[1]), level);
        }
    }

    @Test
    public void openUrlStartsViewAndFocusMakesScreenImmersive() {
        XQActivity game = startGame();
        XQActivity.openURL("https://example.org/notice");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/notice", view.getDataString());

        View decor = game.getWindow().getDecorView();
        // Immersive sticky stays off until the window gains focus.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        game.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }

    @Test
    public void loginLogIsPostedToUploadUrl() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free loopback port, which is read back below to build
        // the upload URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/XQCenter/LogUpload", exchange -> {
            received.add(exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 200 with length -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            XQActivity game = startGame();
            // Set after startGame because the launcher's initSetting writes its own upload URL
            // during the launch.
            AppManager.getAppManager().getSettingInfo().setUpLoadFileUrl(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/XQCenter/LogUpload");
            game.doHttpLoginLog("user_id=7");
            // The post runs on a background thread, so the test waits up to 5 seconds for the
            // handler to record it.
            assertEquals("POST user_id=7", received.poll(5, SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void lifecycleReachesSdk() {
        ActivityController<XQActivity> controller =
                Robolectric.buildActivity(XQActivity.class, GameScreens.launchToGame()).setup();
        XQActivity game = controller.get();
        // Drives every lifecycle step plus a new Intent, so that each forwarded call leaves its
        // line in the SDK log.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("push"));
        game.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        List<String> sdk = log(Sdk.TAG);
        for (String step : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy"}) {
            assertTrue(step, sdk.contains(step + " " + game));
        }
        assertTrue(sdk.contains("onNewIntent " + new Intent("push")));
        assertTrue(sdk.contains("onActivityResult 7 " + Activity.RESULT_OK));
    }

    @Test
    public void destroyReleasesWakeLockAndStopsStatusTimer() throws Exception {
        // Takes a snapshot of the threads alive before the launch, so the timer the game screen
        // starts can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<XQActivity> controller =
                Robolectric.buildActivity(XQActivity.class, GameScreens.launchToGame()).setup();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread Timer- followed by a number; exactly one new one
            // must appear.
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Waits up to 2 seconds for the cancelled timer's thread to end.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void onlyGrantedPermissionRunsSdkInitAgain() {
        XQActivity game = startGame();
        String[] permission = {"android.permission.READ_PHONE_STATE"};
        // Counts the init lines already logged, because startGame itself initialises the SDK.
        int inits = Collections.frequency(log(Sdk.TAG), "init YOUR_PRODUCT_CODE");
        // A denied result adds no init, while a granted result for the same request code runs init
        // once more.
        game.onRequestPermissionsResult(1, permission, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(inits, Collections.frequency(log(Sdk.TAG), "init YOUR_PRODUCT_CODE"));
        game.onRequestPermissionsResult(1, permission, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(inits + 1, Collections.frequency(log(Sdk.TAG), "init YOUR_PRODUCT_CODE"));
    }

    @Test
    public void secondGameScreenPassesFirstToSdkExit() {
        XQActivity first = startGame();
        XQActivity second = startGame();
        // Starting a second game screen passes the first screen, not itself, to the SDK's exit.
        assertTrue(log(Sdk.TAG).contains("exit " + first));
        assertFalse(log(Sdk.TAG).contains("exit " + second));
    }
}
