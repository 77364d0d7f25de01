/*
 * Robolectric tests of the app-wall fragment, each run on a fresh FragmentActivity. Every test
 * builds an argument Bundle, attaches the fragment through show, and then checks the view tree
 * that comes back: the title, the tabs, the pager, the logo size, or the browser variant. The last
 * test drives the host to destroy and reads the log tags the fragment's teardown writes. Text
 * checks use AdTestSupport's tree helpers.
 */
package com.mbridge.msdk.appwall;

import static com.valretix.AdTestSupport.find;
import static com.valretix.AdTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.webview.BrowserView;

import org.cocos2d.mini.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallFragmentTest {

    /**
     * JUnit makes a new test object per test, so each test gets its own created, started and
     * resumed host.
     */
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

    /**
     * Idling the main looper lets the commit run, so the fragment's view exists before the first
     * child of the content is read.
     */
    private View show(Bundle args) {
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WallFragment.newInstance(args)).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) host.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theTabbedWallHasItsTitleTextOneTabPerSettingTabAndTheStartingTab() {
        Bundle args = new Bundle();
        args.putString("unit_id", "unit-1");
        args.putString("wall_title_logo_text", "Free apps");
        args.putInt("wall_title_logo_text_size", 40);
        // The colour is passed as a resource id; the test checks only the size and typeface it
        // produces.
        args.putInt("wall_title_logo_text_color", R.color.mbridge_white);
        args.putInt("wall_title_logo_text_typeface", 2);
        args.putInt("wall_current_tab_id", 1);
        View wall = show(args);

        List<String> titleTexts = texts(wall.findViewById(R.id.mbridge_rlayout_title));
        assertEquals(List.of("Free apps"), titleTexts);
        TextView titleView = find(wall.findViewById(R.id.mbridge_rlayout_title), TextView.class, "Free apps");
        // The size argument 40 is expected back from getTextSize as 40.
        assertEquals(40f, titleView.getTextSize(), 0.01);
        // Typeface argument 2 is expected to give the bold default face.
        assertEquals(Typeface.DEFAULT_BOLD, titleView.getTypeface());
        assertEquals(List.of("Apps", "Games"), texts(wall.findViewById(R.id.mbridge_indicator)));
        ViewPager pager = wall.findViewById(R.id.mbridge_wall_pager);
        // wall_current_tab_id 1 selects the second tab, "Games".
        assertEquals(1, pager.getCurrentItem());
        List<String> shown = new ArrayList<>();
        // Only visible pager children are counted, so exactly one page, the selected one, must be
        // showing.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.addAll(texts(pager.getChildAt(i)));
            }
        }
        // A page's text is its tab name and its unit on a second line.
        assertEquals(List.of("Games\nunit unit-1"), shown);
    }

    @Test
    public void withoutTitleTextTheTitleShowsTheLogoAt20dpHigh() {
        Bundle args = new Bundle();
        args.putString("unit_id", "unit-1");
        View wall = show(args);

        ImageView logo = logo(wall.findViewById(R.id.mbridge_rlayout_title));
        float density = host.get().getResources().getDisplayMetrics().density;
        // With no title text the logo is 20 dp high; for example, at density 2.0 that is 40 px and
        // its width is 120 px.
        assertEquals(Math.round(20 * density), logo.getLayoutParams().height);
        assertEquals(logo.getLayoutParams().height * 3, logo.getLayoutParams().width);
    }

    /** The title's logo: the image wider than high (the back icon is square). */
    private static ImageView logo(View view) {
        // Matches the first ImageView whose layout width exceeds its height, relying on no other
        // wider image coming earlier in the tree.
        return (ImageView) find(view, v -> v instanceof ImageView
                && v.getLayoutParams().width > v.getLayoutParams().height);
    }

    @Test
    public void aWebviewWithAMessageShowsTheBrowserView() {
        Bundle args = new Bundle();
        args.putString(MBridgeConstans.APPWALL_TYPE, "webview");
        args.putString(MBridgeConstans.APPWALL_MSG, "https://example.com/wall");

        // With the webview type and a message, the content's child is a BrowserView instead of the
        // tabbed wall.
        assertTrue(show(args) instanceof BrowserView);
    }

    @Test
    public void destroyReportsTheCloseAndFlushesTheCaches() {
        Bundle args = new Bundle();
        args.putString("unit_id", "unit-7");
        show(args);
        // Pausing and stopping before destroy walks the host through the full lifecycle, as the
        // system would.
        host.pause().stop().destroy();

        // Both tags must carry a message naming unit-7, one for the close and one for the
        // impression.
        assertTrue(ShadowLog.getLogsForTag("WallReporter").stream().anyMatch(l -> l.msg.startsWith("close of unit unit-7")));
        assertTrue(ShadowLog.getLogsForTag("EventCache").stream().anyMatch(l -> l.msg.startsWith("impression of unit unit-7")));
    }
}
