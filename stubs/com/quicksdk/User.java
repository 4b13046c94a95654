// Stand-in for the channel SDK's account service (a sign-in and billing service, not rebuilt
// here): it holds one channel account, which a test can choose, and keeps the role data given.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    private String uid = "1";
    private String userName = "player";
    private UserInfo signedIn;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    /** The channel account that the next sign-in uses. */
    public void setAccount(String uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }

    public UserInfo getUserInfo() {
        return signedIn;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().getLoginNotifier().onSuccess(signIn());
    }

    public void logout(Activity activity) {
        signedIn = null;
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    /** The channel's own UI switches to another account. */
    public void switchAccount(String uid, String userName) {
        setAccount(uid, userName);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(signIn());
    }

    private UserInfo signIn() {
        signedIn = new UserInfo(uid, userName, UUID.randomUUID().toString().replace("-", ""));
        return signedIn;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        gameRoleInfo = roleInfo;
        createRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
