package com.valretix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.valretix.commom.config.ValretixAdsConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import adserver.AdServer;

/**
 * The SDK initialised against the ad-server stand-in, with a started activity whose content is
 * one FrameLayout, and callbacks that record what they are told.
 */
public abstract class AdTestSupport {

    protected AdServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected FrameLayout container;
    protected final List<String> events = new ArrayList<>();
    /** The arguments of each recorded call, beside its entry in events. */
    protected final List<Object[]> calls = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        server = new AdServer(AdServer.INVENTORY, new File("stubs/files"));
        ValretixAdsConfig.CONFIG_HOST = server.url();
        ValretixAdsConfig.STAT_HOST = server.url() + "stat/";
        ValreTixAdSDK.init(RuntimeEnvironment.getApplication(), new MGAdConfig.Builder()
                .setAppKey("app-key-1").setUserId("user-1").setInitCallback(record(ValreTixAdSDK.InitCallback.class)).build());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        events.clear();
        calls.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A callback of the given interface that records each call as "name[args]". */
    @SuppressWarnings("unchecked")
    protected <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            calls.add(args);
            return null;
        });
    }

    /** Runs the main looper, its clock going with real time, until the condition holds, for up to 10 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view in the tree that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type in the tree, with this text when text is not null; else null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        return type.cast(find(view, v -> type.isInstance(v)
                && (text == null || text.contentEquals(((TextView) v).getText()))));
    }

    /** The non-empty texts of the TextViews in the tree, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    protected boolean saw(String event) {
        return events.contains(event);
    }
}
