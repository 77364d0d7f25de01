// Stand-in for the support library's FragmentActivity (android.support.v4.app).
package android.support.v4.app;

import android.app.Activity;

/** An Activity that hosts support fragments and destroys them with itself. */
public class FragmentActivity extends Activity {
    private FragmentManager mFragments;

    public FragmentManager getSupportFragmentManager() {
        if (mFragments == null) {
            mFragments = new FragmentManager(this);
        }
        return mFragments;
    }

    @Override
    protected void onDestroy() {
        if (mFragments != null) {
            mFragments.destroy();
        }
        super.onDestroy();
    }
}
