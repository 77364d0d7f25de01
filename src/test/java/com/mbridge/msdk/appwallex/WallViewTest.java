/*
 * Robolectric tests of WallView as the content of a plain activity, after the MBridge SDK has been
 * initialised with fixed app credentials. The helper load puts the unit id into a Bundle, hands it
 * over through setParamsIntent, calls load and idles the main looper. Together the tests cover
 * building the tabbed wall, choosing the starting tab, refreshing from the same Bundle after it
 * has changed, tearing the views down with destory, and the loading callbacks.
 */
package com.mbridge.msdk.appwallex;

import static com.valretix.AdTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBWallHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import org.cocos2d.mini.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallViewTest {

    private ActivityController<Activity> controller;
    private Activity activity;
    private WallView wallView;

    /**
     * The init listener ignores both outcomes, so no test waits for init or depends on whether it
     * succeeds.
     */
    @Before
    public void initSdk() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap("app-1", "key-1"), activity, new SDKInitStatusListener() {
            @Override
            public void onInitFail() {
            }

            @Override
            public void onInitSuccess() {
            }
        });
        wallView = new WallView(activity);
        activity.setContentView(wallView);
    }

    private void load(String unitId) {
        Bundle params = new Bundle();
        // A null unit id leaves the key out altogether, which is the case
        // withoutAUnitIdNothingIsAdded covers.
        if (unitId != null) {
            params.putString("unit_id", unitId);
        }
        wallView.setParamsIntent(params);
        wallView.load();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadBuildsTheTabbedWallAndASelectedPageInitsItsTab() {
        load("unit-2");
        assertEquals(List.of("Apps", "Games"), texts(wallView.findViewById(R.id.mbridge_indicator)));
        ViewPager pager = wallView.findViewById(R.id.mbridge_wall_pager);
        // Only the first page is built at first; its text is the tab name and the unit.
        assertEquals(List.of("Apps\nunit unit-2"), texts(pager));

        pager.setCurrentItem(1);
        // Selecting the second tab builds its page next to the first, so both texts are present.
        assertEquals(List.of("Apps\nunit unit-2", "Games\nunit unit-2"), texts(pager));
    }

    /** The text of the page that the wall's pager shows. */
    private String shownPage() {
        // Returns the text of the first visible pager child; the cast assumes each page is a
        // TextView.
        ViewGroup pager = wallView.findViewById(R.id.mbridge_wall_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((TextView) pager.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void aStartingTabShowsItsPageOnFocusAndAgainAfterRefresh() {
        Bundle params = new Bundle();
        params.putString("unit_id", "unit-2");
        params.putInt("wall_current_tab_id", 1);
        wallView.setParamsIntent(params);
        wallView.load();
        // No idle follows load here: gaining window focus alone must bring up the starting tab's
        // page.
        controller.windowFocusChanged(true);
        assertEquals("Games\nunit unit-2", shownPage());

        // The same Bundle object is changed after it was handed over, so refresh must read it
        // again instead of a copy.
        params.putString("unit_id", "unit-3");
        wallView.refresh();
        assertEquals("Games\nunit unit-3", shownPage());
    }

    @Test
    public void withoutAUnitIdNothingIsAdded() {
        load(null);

        assertEquals(0, wallView.getChildCount());
    }

    @Test
    public void refreshRebuildsFromTheBundleAndDestoryStripsTheViews() {
        load("unit-2");
        // getParamsIntent returns the Bundle in use; changing it and then calling refresh replaces
        // the old views with one rebuilt child.
        wallView.getParamsIntent().putString("unit_id", "unit-3");
        wallView.refresh();
        assertEquals(1, wallView.getChildCount());
        assertTrue(texts(wallView).contains("Apps\nunit unit-3"));

        // destory removes every child view, leaving the WallView empty.
        wallView.destory();
        assertEquals(0, wallView.getChildCount());
    }

    @Test
    public void loadingTellsTheCampaignClickListener() {
        List<String> jumps = new ArrayList<>();
        wallView.setAppWallViewCampaignClickListener(new MBWallHandler.AppWallViewCampaignClickListener() {
            @Override
            public void onStartJump() {
                jumps.add("start");
            }

            @Override
            public void onEndJump() {
                jumps.add("end");
            }
        });
        load("unit-2");

        // showLoading is expected to call onStartJump even when given null, and dismissLoading to
        // call onEndJump, in that order.
        wallView.showLoading(null);
        wallView.dismissLoading();
        assertEquals(List.of("start", "end"), jumps);
    }
}
