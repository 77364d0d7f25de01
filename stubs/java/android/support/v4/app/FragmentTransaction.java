// Stand-in for the support library's FragmentTransaction (android.support.v4.app).
package android.support.v4.app;

/** Adds one fragment into a container view of the activity when committed. */
public class FragmentTransaction {
    private final FragmentManager mManager;
    private final FragmentActivity mActivity;
    private int mContainerId;
    private Fragment mFragment;

    FragmentTransaction(FragmentManager manager, FragmentActivity activity) {
        mManager = manager;
        mActivity = activity;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mContainerId = containerViewId;
        mFragment = fragment;
        return this;
    }

    /** Runs at once: the fragment is created and its view added before this returns. */
    public void commit() {
        mManager.add(mFragment, mActivity.findViewById(mContainerId));
    }
}
