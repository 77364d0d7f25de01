// Stand-in for the support library's FragmentManager (android.support.v4.app).
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragments added to one activity (or to one parent fragment) and drives their
 * lifecycle: created and shown when added, destroyed together.
 */
public class FragmentManager {
    private final FragmentActivity mActivity;
    private final List<Fragment> mFragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this, mActivity);
    }

    /** Creates the fragment on its first add, then puts its view (if any) into the container. */
    void add(Fragment fragment, ViewGroup container) {
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
            fragment.mActivity = mActivity;
            fragment.onCreate(null);
            fragment.mView = fragment.onCreateView(LayoutInflater.from(mActivity), container, null);
        }
        if (fragment.mView != null) {
            container.addView(fragment.mView);
        }
    }

    void destroy() {
        for (Fragment fragment : mFragments) {
            fragment.performDestroy();
        }
        mFragments.clear();
    }
}
