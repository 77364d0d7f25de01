package game;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.utils.LogUtil;

import org.cocos2dx.javascript.MyActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

/**
 * Starts the game in its host, Robolectric: the ad-server stand-in serves the inventory,
 * ValretixAdsConfig's hosts point at it, Android creates MyApplication and MyActivity, and the
 * game's and the SDK's log lines print to the console. Then it makes the calls that the game's
 * script makes through the bridge, in order, given as -Dgame.calls, e.g.
 * "showBannerAd:top,showVideo:1,hideBannerAd,showInterstAd,levelBegin:3,jumpWebview:1".
 * Run with: mvn test -Dtest=GameHost -Dgame.calls=...
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    private static AdServer server;

    @BeforeClass
    public static void startAdServer() throws Exception {
        ShadowLog.stream = System.out;
        LogUtil.setDebug(true);
        server = new AdServer(AdServer.INVENTORY, new File("stubs/files"));
        ValretixAdsConfig.CONFIG_HOST = server.url();
        ValretixAdsConfig.STAT_HOST = server.url() + "stat/";
    }

    @AfterClass
    public static void stopAdServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MyActivity.class).setup();
        settle();
        for (String call : System.getProperty("game.calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] nameAndArg = call.split(":", 2);
            Method method = bridgeMethod(nameAndArg[0]);
            Object result = method.getParameterCount() == 0 ? method.invoke(null)
                    : method.invoke(null, method.getParameterTypes()[0] == int.class
                    ? Integer.parseInt(nameAndArg[1]) : (nameAndArg.length > 1 ? nameAndArg[1] : ""));
            System.out.println("game script > " + call + (method.getReturnType() == void.class ? "" : " returned " + result));
            settle();
        }
    }

    private static Method bridgeMethod(String name) {
        for (Method method : MyActivity.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new IllegalArgumentException("the game has no bridge call " + name);
    }

    /** Lets the app run for two seconds: the ad server answers and the main looper goes on. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
