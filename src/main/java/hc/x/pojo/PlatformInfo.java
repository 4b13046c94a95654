/*
 * Holds the login server URL that InitActivity copies from platform.properties; it is null before
 * that and stays null if the file or key is missing.
 */
package hc.x.pojo;

/**
 * The platform's settings, read from assets/platform.properties at launch.
 */
public class PlatformInfo {

    private String login_url;

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }
}
