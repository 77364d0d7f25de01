// Stand-in for the ad SDK's TabListFragment (com.mbridge.msdk.appwall).
package com.mbridge.msdk.appwall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.appwall.entity.WallTab;
import com.mbridge.msdk.appwall.report.WallReporter;
import com.mbridge.msdk.appwall.report.eventcache.EventCache;
import com.mbridge.msdk.click.ClickHandler;

/**
 * One tab page of the wall: a text naming the tab and the unit id. Showing it records an
 * impression of the tab, tapping it a click, in the caches it was given.
 */
public class TabListFragment extends Fragment {
    private EventCache mClickCache;
    private EventCache mImpressionCache;
    private String mUnitId;
    private WallTab mTab;

    public void setup(EventCache clickCache, EventCache impressionCache, ClickHandler clickHandler, String unitId,
                      String placementId, WallTab tab, WallReporter reporter, int tabLimit) {
        mClickCache = clickCache;
        mImpressionCache = impressionCache;
        mUnitId = unitId;
        mTab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(mTab.getTitle() + "\nunit " + mUnitId);
        text.setOnClickListener(v -> {
            if (mClickCache != null) {
                mClickCache.add(mTab.getTitle());
            }
        });
        if (mImpressionCache != null) {
            mImpressionCache.add(mTab.getTitle());
        }
        return text;
    }
}
