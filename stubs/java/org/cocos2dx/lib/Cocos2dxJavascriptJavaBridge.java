// Stand-in for the Cocos2d-x engine's bridge from Java to the game's script.
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Without the engine there is no script to evaluate: the script is logged instead.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
    }
}
