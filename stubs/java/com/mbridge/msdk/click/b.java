// Stand-in for the ad SDK's click handler under its short name (com.mbridge.msdk.click.b).
package com.mbridge.msdk.click;

import android.content.Context;

import com.mbridge.msdk.out.NativeListener;

/**
 * ClickHandler under short names: a(listener) sets the tracking listener, a(boolean) enables,
 * a() releases, b() cancels.
 */
public class b extends ClickHandler {

    public b(Context context, String unitId) {
        super(context, unitId);
    }

    public void a(NativeListener.NativeTrackingListener listener) {
        setTrackingListener(listener);
    }

    public void a(boolean enabled) {
        setEnabled(enabled);
    }

    public void a() {
        release();
    }

    public void b() {
        cancel();
    }
}
