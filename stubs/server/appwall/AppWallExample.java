/*
 * Initializes the shared SDK with empty callbacks, adds a WallFragment to a FragmentActivity's
 * content and loads a WallView into a plain Activity, both under Robolectric. It then prints the
 * visible texts under each screen's title, tab indicator and pager views.
 */
package appwall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.appwall.WallFragment;
import com.mbridge.msdk.appwallex.WallView;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import org.cocos2d.mini.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Example of the two app-wall screens, run in Robolectric: a WallFragment shown in a
 * FragmentActivity and a WallView in a plain Activity, both tabbed with the default setting.
 * It prints what each shows: title, tab titles and the current page.
 * Run with: mvn test -Dtest=AppWallExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallExample {

    @Test
    public void run() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.init(sdk.getMBConfigurationMap("app-1", "key-1"), host, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFail() {
            }
        });

        Bundle args = new Bundle();
        args.putString("unit_id", "unit-1");
        args.putString("wall_title_logo_text", "Free apps");
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WallFragment.newInstance(args)).commit();

        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        WallView wallView = new WallView(plain);
        Bundle params = new Bundle();
        params.putString("unit_id", "unit-2");
        params.putString("wall_title_logo_text", "More apps");
        wallView.setParamsIntent(params);
        wallView.load();
        plain.setContentView(wallView);

        System.out.println(describe("WallFragment", host.getWindow().getDecorView()));
        System.out.println(describe("WallView", wallView));
    }

    private static String describe(String name, View root) {
        return name + ": title " + texts(root.findViewById(R.id.mbridge_rlayout_title))
                + ", tabs " + texts(root.findViewById(R.id.mbridge_indicator))
                + ", page " + texts(root.findViewById(R.id.mbridge_wall_pager));
    }

    /** The texts of the visible TextViews in a view tree. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
