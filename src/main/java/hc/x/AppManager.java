/*
 * Keeps one eagerly created instance that the launcher, the game screen and DBLog all read and
 * write, so values set during InitActivity's initSetting are seen by the later screens. Only
 * loginMsg is volatile; the other fields have no synchronisation.
 */
package hc.x;

import hc.x.pojo.PlatformInfo;
import hc.x.pojo.SettingInfo;

/**
 * Holds the shell's settings and state for the whole process.
 */
public class AppManager {

    private static final AppManager appManager = new AppManager();

    private final SettingInfo settingInfo = new SettingInfo();
    private final PlatformInfo platformInfo = new PlatformInfo();
    /**
     * Empty until a login is answered and emptied again by the in-game account switch, as the
     * tests show; volatile so a write on one thread is seen by reads on others.
     */
    private volatile String loginMsg = "";
    private int sdkInitState;
    private boolean multiTouch;
    /**
     * False by default, so DBLog prints nothing until something turns it on.
     */
    private boolean printLog;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public int getSDKInitState() {
        return sdkInitState;
    }

    public void setSDKInitState(int sdkInitState) {
        this.sdkInitState = sdkInitState;
    }

    public void setMultiTouch(boolean multiTouch) {
        this.multiTouch = multiTouch;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }
}
