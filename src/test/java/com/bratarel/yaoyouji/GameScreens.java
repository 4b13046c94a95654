/*
 * Builds the launch chain the way Android would follow it, replaces Lua globals with recorders,
 * and reads logged messages, for the tests in this package.
 */
package com.bratarel.yaoyouji;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helpers: the app's launch as Android joins it, the Lua game's globals, and the log. */
final class GameScreens {

    /** Runs the launcher and the update screen; returns the Intent that opens the game screen. */
    static Intent launchToGame() {
        // setup runs create, start and resume, so each screen has started its next one before its
        // Intent is read.
        XQInitActivity init = Robolectric.buildActivity(XQInitActivity.class).setup().get();
        Intent update = shadowOf(init).getNextStartedActivity();
        XQUpdateActivity updater = Robolectric.buildActivity(XQUpdateActivity.class, update).setup().get();
        return shadowOf(updater).getNextStartedActivity();
    }

    static XQActivity startGame() {
        return Robolectric.buildActivity(XQActivity.class, launchToGame()).setup().get();
    }

    /** Defines a Lua global function that records each value it is called with. */
    static BlockingQueue<String> luaCalls(String global) {
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        // Each call is queued so a test can wait on it with poll; the function answers 0 to its
        // caller.
        Cocos2dxLuaJavaBridge.setGlobalFunction(global, value -> {
            calls.add(value);
            return "0";
        });
        return calls;
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the text of each entry logged under the tag, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
