/*
 * Walks the app's launch without assertions, so it can be watched as it runs: the class of each
 * started Intent is built and set up in turn until a screen starts no other, with all log lines
 * echoed to standard output.
 */
package com.bratarel.yaoyouji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android's launcher does: opens XQInitActivity, follows each Intent it starts,
 * and prints the app's log. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sends Robolectric's captured log to standard output as it is written.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(XQInitActivity.class).setup().get();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started " + next.getComponent().getClassName());
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        // Idles the main looper so that work posted during the launch, such as the SDK's answers,
        // runs before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
