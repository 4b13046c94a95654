// Stand-in for the channel SDK's InitNotifier callback (a sign-in and billing service, not rebuilt here).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
