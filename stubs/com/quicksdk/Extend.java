// Stand-in for the channel SDK's extended functions (a sign-in and billing service, not rebuilt
// here): the channel's extras, type and supported functions are settings that a test can set.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {

    /** The real-name check of the signed-in account. */
    public static final int FUNC_REAL_NAME_INFO = 105;

    private static final Extend instance = new Extend();

    private final Map<String, String> extras = new HashMap<>();
    private final Set<Integer> supported = new HashSet<>();
    private final List<Integer> calledFunctions = new ArrayList<>();
    private int channelType;

    public static Extend getInstance() {
        return instance;
    }

    public String getExtrasConfig(String key) {
        String value = extras.get(key);
        return value == null ? "" : value;
    }

    public void setExtrasConfig(String key, String value) {
        extras.put(key, value);
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean isFunctionSupported(int functionId) {
        return supported.contains(functionId);
    }

    public void setFunctionSupported(int functionId, boolean isSupported) {
        if (isSupported) {
            supported.add(functionId);
        } else {
            supported.remove(functionId);
        }
    }

    /**
     * Only records the id and runs nothing, unlike the channel SDK's callFunction, which runs the
     * channel's function; tests read the recorded list instead.
     */
    public void callFunction(Activity activity, int functionId) {
        calledFunctions.add(functionId);
    }

    public List<Integer> getCalledFunctions() {
        return calledFunctions;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        UserInfo user = User.getInstance().getUserInfo();
        if (functionId != FUNC_REAL_NAME_INFO || user == null) {
            callBack.onFailed("function " + functionId + " not available");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("uid", user.getUID());
            // The stand-in's accounts carry no verified identity.
            result.put("age", 0);
            result.put("realName", false);
            result.put("resumeGame", true);
            result.put("other", "");
            callBack.onSuccess(result);
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }
}
