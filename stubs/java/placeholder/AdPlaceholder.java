// Part of the ad SDK stand-ins: the placeholder ad views they share.
package placeholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The plain placeholder views of the stand-in ads: a coloured box saying "AD" with labelled
 * controls, and an exposure watcher that runs an action once, when a view is first attached and
 * shown.
 */
public final class AdPlaceholder {
    private AdPlaceholder() {
    }

    /** A box in the given colour showing "AD"; a click on the box runs onClick. */
    public static FrameLayout box(Context context, int color, View.OnClickListener onClick) {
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
    public static TextView control(FrameLayout box, String text, int gravity, View.OnClickListener onClick) {
        TextView control = new TextView(box.getContext());
        control.setText(text);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0x99000000);
        int pad = dp(box.getContext(), 6);
        control.setPadding(pad, pad / 2, pad, pad / 2);
        control.setOnClickListener(onClick);
        box.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Runs action once, when the view is attached to a window and shown (at once if it is). */
    public static void whenShown(View view, Runnable action) {
        new Watcher(view, action);
    }

    /** Checks on attach and before each draw until the view is shown, then stops. */
    private static final class Watcher implements View.OnAttachStateChangeListener,
            ViewTreeObserver.OnPreDrawListener {
        private final View mView;
        private Runnable mAction;

        Watcher(View view, Runnable action) {
            mView = view;
            mAction = action;
            view.addOnAttachStateChangeListener(this);
            if (view.isAttachedToWindow()) {
                onViewAttachedToWindow(view);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            v.getViewTreeObserver().addOnPreDrawListener(this);
            onPreDraw();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            Runnable action = mAction;
            if (action != null && mView.isShown()) {
                mAction = null;
                mView.removeOnAttachStateChangeListener(this);
                mView.getViewTreeObserver().removeOnPreDrawListener(this);
                action.run();
            }
            return true;
        }
    }
}
