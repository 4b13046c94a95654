// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): it only gives
// the engine's GL thread, on which the Lua state is called.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxActivity extends Activity {

    private static HandlerThread glThread;
    private static Handler glHandler;

    /** Runs the task on the engine's GL thread, not on the caller's. */
    public void runOnGLThread(Runnable task) {
        // The engine queues this on its GLSurfaceView's render thread; this stub runs it on a
        // thread of its own.
        synchronized (Cocos2dxActivity.class) {
            if (glThread == null || !glThread.isAlive()) {
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
            }
            glHandler.post(task);
        }
    }
}
