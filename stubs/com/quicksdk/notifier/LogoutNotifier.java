// Stand-in for the channel SDK's LogoutNotifier callback (a sign-in and billing service, not rebuilt here).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
