/*
 * Bridges the Lua game and the channel SDK: onCreate stores the screen in a static field and then
 * calls the subclass's initSDK, and the static call methods that Lua reaches forward to that
 * stored screen's abstract hooks. The subclass supplies login, pay, home, session and SDK setup,
 * while this class adds action logging and the posting of the login log. Only the most recently
 * created screen receives Lua calls.
 */
package hc.x.sdk.ui;

import android.os.Bundle;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import hc.x.AppManager;
import hc.x.pojo.PayInfo;
import hc.x.tools.DBLog;

/**
 * The game screen: joins the engine to the channel SDK. The Lua game calls the static entries
 * through the engine's bridge, which reaches only static methods.
 */
public abstract class GameAcitivity extends Cocos2dxActivity {

    /**
     * Null until the first onCreate, so a Lua call made before any game screen exists throws
     * NullPointerException; each new screen replaces the previous one.
     */
    private static GameAcitivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initSDK so that anything initSDK triggers can already use the static entries.
        instance = this;
        initSDK();
    }

    public abstract void gotoLogin();

    public abstract void gotoHome();

    public abstract void createSid(JSONObject loginMsg);

    public abstract void gotoPay(PayInfo payInfo);

    public abstract void initSDK();

    public abstract void exitSDK();

    public void doActionFromGame(String action, String para) {
        DBLog.e("doActionFromGame action = " + action + ", para = " + para);
    }

    /** Posts the login log to the upload URL on a background thread. */
    public void doHttpLoginLog(final String loginLog) {
        // Read on the calling thread before the thread starts, so changing the setting afterwards
        // does not redirect a post already under way.
        final String url = AppManager.getAppManager().getSettingInfo().getUpLoadFileUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(loginLog.getBytes(StandardCharsets.UTF_8));
                    }
                    // getResponseCode waits for the server's answer, which completes the request;
                    // the code is only logged.
                    DBLog.e("login log sent: " + connection.getResponseCode());
                    connection.disconnect();
                } catch (IOException e) {
                    DBLog.e("login log not sent to " + url + ": " + e);
                }
            }
        }).start();
    }

    /** Lua: asks for the channel login. */
    public static void callLogin() {
        instance.gotoLogin();
    }

    /** Lua: pays the amount with the game's pay parameter. */
    public static void callPay(String amount, String payParam) {
        instance.gotoPay(new PayInfo(amount, payParam));
    }

    /** Lua: reports a game action. */
    public static void callAction(String action, String para) {
        instance.doActionFromGame(action, para);
    }

    /** Lua: the stored login message. */
    public static String getLoginMsg() {
        return AppManager.getAppManager().getLoginMsg();
    }
}
