package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** In a JVM of its own: the game keeps its one video ad in a static field. */
@RunWith(RobolectricTestRunner.class)
public class GameVideoTest extends GameTestSupport {

    @Test
    public void showVideoRewardsThroughTheScriptCallback() throws Exception {
        String callback = "evalString: window.callBackVideo(\"1\",\"reward\")";
        await(() -> reported("04", 1));
        MyActivity.showVideo("1");
        await(() -> control("Finish") != null);
        assertFalse(logged("Cocos2dxJavascriptJavaBridge", callback));
        control("Finish").performClick();
        control("X").performClick();
        await(() -> logged("Cocos2dxJavascriptJavaBridge", callback));

        ShadowLog.clear();
        MyActivity.showVideo("1"); // that video is spent and none is loaded: the callback comes at once
        await(() -> logged("Cocos2dxJavascriptJavaBridge", callback));
    }
}
