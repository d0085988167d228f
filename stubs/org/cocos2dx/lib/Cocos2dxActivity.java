// Stand-in for the Cocos2d-x engine's activity, with no renderer: getContext() gives the running
// activity, and runOnGLThread() runs work on a plain thread in place of the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext;

    private HandlerThread glThread;
    private Handler glHandler;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the engine's activity, this creates no GL surface view or renderer; it only
        // records itself and starts a handler thread.
        super.onCreate(savedInstanceState);
        sContext = this;
        glThread = new HandlerThread("GLThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        glThread.quitSafely();
    }
}
