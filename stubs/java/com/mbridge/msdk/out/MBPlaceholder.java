// Stand-in for the Mintegral ad SDK used by the Valretix adapters.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The plain placeholder views of the Mintegral ads: a coloured box saying "AD" with labelled
 * controls.
 */
final class MBPlaceholder {
    private MBPlaceholder() {
    }

    /** A box in the given colour showing "AD"; a click on the box runs onClick. */
    static FrameLayout box(Context context, int color, View.OnClickListener onClick) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(color);
        box.setOnClickListener(onClick);
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return box;
    }

    /** Adds a labelled control to the box at the given gravity. */
    static TextView control(FrameLayout box, String text, int gravity, View.OnClickListener onClick) {
        TextView control = new TextView(box.getContext());
        control.setText(text);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0x99000000);
        int pad = Math.round(6 * box.getResources().getDisplayMetrics().density);
        control.setPadding(pad, pad / 2, pad, pad / 2);
        control.setOnClickListener(onClick);
        box.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }
}
