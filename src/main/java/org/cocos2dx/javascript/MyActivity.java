/*
 * Bridges the Cocos2d-x JavaScript game to the ad classes: static entry points reach the instance
 * stored in app and switch to the UI thread for banner and interstitial work, or to the GL thread
 * to return video results to the script. onCreate must run before any of them, since it sets that
 * instance and Constants.app, starts the reward video load and builds the banner container.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.cocos2d.mini.R;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyActivity extends AppActivity {
    /**
     * Null until onCreate; every static method dereferences it.
     */
    private static MyActivity app;
    private static final String TAG = "LxSdk MyActivity";
    // 广告相关的容器
    public ViewGroup mBannerContainer;// banner模式容器
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means none yet.
     */
    private long lastBack = 0;

    public static void hideBannerAd() {
        Log.e(TAG, "hideBannerAd:start");
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (app.mBannerContainer != null)
                    app.mBannerContainer.setVisibility(View.INVISIBLE);
                Log.e(TAG, "hideBannerView");
            }
        });
    }

    public static void showBannerAd(String key) {
        Log.e(TAG, "showBannerAd:start");
        app.runOnUiThread(new Runnable() {
            public void run() {
                if (app.mBannerContainer != null)
                    app.mBannerContainer.setVisibility(View.VISIBLE);
                UnifiedBanner.showAd();
                Log.e(TAG, "showBannerView");
            }
        });
    }

    private void jumpUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void callBackVideo(int code, String message) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For code 1 and message reward this evaluates window.callBackVideo("1","reward"),
                // so the script receives both values as strings.
                Cocos2dxJavascriptJavaBridge.evalString("window.callBackVideo(\"" + code + "\",\"" + message + "\")");
            }
        });
    }

    public static void showVideo(String position) {
        Log.e(TAG, "showVideo" + position);
        RewardVideo.showVideo();
    }

    public static void showInterstAd() {
        Log.e(TAG, "showInterstAd:start");
        app.runOnUiThread(new Runnable() {
            public void run() {
                UnifiedInterstitial.showInterstAd();
            }
        });
    }

    public static void levelBegin(String level) {
        Log.e(TAG, "levelBegin" + level);
    }

    public static void levelCompleted(String level) {
        Log.e(TAG, "levelCompleted" + level);
    }

    public static void levelFailed(String level) {
        Log.e(TAG, "levelFailed" + level);
    }

    public static boolean jumpWebview(int type) {
        Log.e(TAG, "showVideo" + type);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // E.g. presses at 10000 and 11500 ms finish the activity, while 10000 then 12500 only
            // show the hint again and restart the 2000 ms window.
            if (lastBack == 0 || System.currentTimeMillis() - lastBack > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回退出程序", Toast.LENGTH_SHORT).show();
                lastBack = System.currentTimeMillis();
            } else {
                finish();
                Log.e(TAG, "exitGame");
            }
            // Back key-down events are consumed here in both branches and never passed to super.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


    public void initBanner() {
        LayoutInflater inflater = LayoutInflater.from(Constants.app);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.activity_banner, null);
        // Added before the lookup so findViewById can find banner_container in this activity's
        // views.
        mFrameLayout.addView(viewGroup);
        mBannerContainer = (ViewGroup) this.findViewById(R.id.banner_container);
        hideBannerAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        Constants.app = this;
        // Both calls below read Constants.app, so the assignments above must come first.
        RewardVideo.initVideo();
        initBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnifiedBanner.destroy();
    }
}
