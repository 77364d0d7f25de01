// Stand-in for the ad SDK's BaseFragment (com.mbridge.msdk.foundation.fragment).
package com.mbridge.msdk.foundation.fragment;

import android.support.v4.app.Fragment;

/** The base of the SDK's fragments. */
public class BaseFragment extends Fragment {
}
