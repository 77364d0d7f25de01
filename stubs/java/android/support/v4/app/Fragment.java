// Stand-in for the support library's Fragment (android.support.v4.app).
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of a FragmentActivity's screen. Its FragmentManager attaches it to the activity, calls
 * onCreate then onCreateView when it is added, and onDestroy (after its children's) when the
 * activity is destroyed.
 */
public class Fragment {
    FragmentActivity mActivity;
    View mView;
    private Bundle mArguments;
    private FragmentManager mChildFragmentManager;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Resources getResources() {
        return mActivity.getResources();
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    /** Hidden while it has no view or its view is not visible. */
    public final boolean isHidden() {
        return mView == null || mView.getVisibility() != View.VISIBLE;
    }

    /** The manager of the fragments shown inside this one, made on first use. */
    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mActivity);
        }
        return mChildFragmentManager;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroy() {
    }

    void performDestroy() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.destroy();
        }
        onDestroy();
    }
}
