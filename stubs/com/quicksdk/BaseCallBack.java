// Stand-in for the channel SDK's callback of extended functions (a sign-in and billing service,
// not rebuilt here).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... arg);
    void onFailed(Object... arg);
}
