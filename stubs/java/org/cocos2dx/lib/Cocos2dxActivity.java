// Stand-in for the Cocos2d-x engine's activity, the host of the game's script.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

/**
 * The engine's activity without the engine: its content is mFrameLayout, where the game's
 * GL view would sit, and runOnGLThread runs work on one "GL" thread, as the engine's renderer
 * thread would.
 */
public class Cocos2dxActivity extends Activity {

    private static Handler sGLHandler;

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        synchronized (Cocos2dxActivity.class) {
            if (sGLHandler == null) {
                HandlerThread thread = new HandlerThread("GL");
                thread.start();
                sGLHandler = new Handler(thread.getLooper());
            }
        }
        sGLHandler.post(runnable);
    }
}
