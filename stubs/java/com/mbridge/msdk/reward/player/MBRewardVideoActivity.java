// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.reward.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.function.Consumer;

/**
 * The screen a reward video plays in. The handler that starts it fills it when it is created;
 * only the ad's own close control ends it, so Back does nothing. A screen created without a
 * pending show (e.g. recreated by the system) finishes at once.
 */
public class MBRewardVideoActivity extends Activity {
    private static Consumer<Activity> sPending;

    /** Starts the screen from the given activity; onCreate fills it when it is created. */
    public static void start(Activity from, Consumer<Activity> onCreate) {
        sPending = onCreate;
        from.startActivity(new Intent(from, MBRewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Consumer<Activity> onCreate = sPending;
        sPending = null;
        if (onCreate == null) {
            finish();
            return;
        }
        onCreate.accept(this);
    }

    @Override
    public void onBackPressed() {
        // The ad ends with its close control only.
    }
}
