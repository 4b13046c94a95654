/*
 * Collects the game's file names and server URLs, set once by the launcher's initSetting and read
 * later through the shared AppManager instance; only the upload URL and the login key have
 * getters.
 */
package hc.x.pojo;

/**
 * The game's settings, filled by the launcher's initSetting.
 */
public class SettingInfo {

    private String gameDocName;
    private String gameResDirName;
    private String soFileName;
    private String soLibName;
    private String logFileName;
    /**
     * Read by GameAcitivity.doHttpLoginLog on each post; it stays null until initSetting sets it.
     */
    private String upLoadFileUrl;
    private String beginUnzipCBUrl;
    private String finishUnzipCBUrl;
    /**
     * The login message stores the platform's login URL under this key, the same name InitActivity
     * reads from platform.properties.
     */
    private final String loginActionField = "login_url";

    public void setGameDocName(String gameDocName) {
        this.gameDocName = gameDocName;
    }

    public void setGameResDirName(String gameResDirName) {
        this.gameResDirName = gameResDirName;
    }

    public void setSoFileName(String soFileName) {
        this.soFileName = soFileName;
    }

    public void setSoLibName(String soLibName) {
        this.soLibName = soLibName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public String getUpLoadFileUrl() {
        return upLoadFileUrl;
    }

    public void setUpLoadFileUrl(String upLoadFileUrl) {
        this.upLoadFileUrl = upLoadFileUrl;
    }

    public void setBeginUnzipCBUrl(String beginUnzipCBUrl) {
        this.beginUnzipCBUrl = beginUnzipCBUrl;
    }

    public void setFinishUnzipCBUrl(String finishUnzipCBUrl) {
        this.finishUnzipCBUrl = finishUnzipCBUrl;
    }

    /** The key under which the login message carries the login server URL. */
    public String getLoginActionField() {
        return loginActionField;
    }
}
