/*
 * Checks the game activity's static bridge methods against the ad SDK. The game instance and the
 * logged, reported, control and await helpers come from GameTestSupport. It covers start-up init
 * and banner state, banner show and hide, and the interstitial. It also covers the double back
 * press that exits and the logging of level calls.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameTestSupport {

    @Test
    public void startInitialisesTheSdkHidesTheBannerAndLoadsTheVideo() throws Exception {
        assertTrue(logged("MGApplication", "onSuccess: valretix sdk init success"));
        assertEquals(View.INVISIBLE, game.mBannerContainer.getVisibility());
        // Start-up also loads the video, so the test waits until reported("03", 1) holds.
        await(() -> reported("03", 1));
    }

    @Test
    public void bannerShowsInItsContainerAndHides() throws Exception {
        MyActivity.showBannerAd("bottom");
        // Visibility changes at once, but the ad view is added to the container later, so only the
        // child count is awaited.
        assertEquals(View.VISIBLE, game.mBannerContainer.getVisibility());
        await(() -> game.mBannerContainer.getChildCount() == 1);

        MyActivity.hideBannerAd();
        assertEquals(View.INVISIBLE, game.mBannerContainer.getVisibility());
    }

    @Test
    public void interstitialLoadsAndShowsWhenValid() throws Exception {
        MyActivity.showInterstAd();
        // The interstitial is awaited first through reported("13", 2), then through its X control
        // appearing.
        await(() -> reported("13", 2));
        await(() -> control("X") != null);
    }

    @Test
    public void backHintsOnceAndFinishesOnASecondPressWithin2000ms() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the hint toast.
        game.dispatchKeyEvent(back);
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        // More than 2000 ms later, the next press counts as a first press again: a second toast,
        // and no finish.
        Thread.sleep(2100); // the game reads the wall clock
        game.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(game.isFinishing());

        // A press within 2000 ms of the previous one finishes the activity.
        game.dispatchKeyEvent(back);
        assertTrue(game.isFinishing());
    }

    @Test
    public void levelCallsLogAndJumpWebviewAnswersTrue() {
        MyActivity.levelBegin("3");
        MyActivity.levelCompleted("3");
        MyActivity.levelFailed("4");

        // Each level call logs its name followed directly by the level argument, under the "LxSdk
        // MyActivity" tag.
        assertTrue(logged("LxSdk MyActivity", "levelBegin3"));
        assertTrue(logged("LxSdk MyActivity", "levelCompleted3"));
        assertTrue(logged("LxSdk MyActivity", "levelFailed4"));
        assertTrue(MyActivity.jumpWebview(1));
    }
}
