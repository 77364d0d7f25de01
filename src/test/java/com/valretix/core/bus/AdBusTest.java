/*
 * Checks how AdBus routes events. Dispatchers are registered per platform type and receive the
 * events whose platform has that type. The float window station forwards events and float info to
 * the ICheckerPlug registered in ModuleManager. TestPlatform is the smallest BasicPlatform that
 * can be an event source, and AdEvent.obtain pairs it with an event code.
 */
package com.valretix.core.bus;

import static org.junit.Assert.assertEquals;

import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.ioc.module.ICheckerPlug;
import com.valretix.ioc.module.base.ModuleManager;
import com.valretix.platform.base.BasicPlatform;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBusTest {

    /** The smallest platform of one ad type, as the adapters are. */
    public static class TestPlatform extends BasicPlatform<Activity> {
        private final int type;

        public TestPlatform(int type) {
            this.type = type;
            // init supplies the values that the checker message prints. media-1 is passed to the
            // plug as the block id, third-1 appears after 广告位:, and 2 follows the name, giving
            // Test2.
            init("key", "secret", "media-1", "third-1", 2, false, false);
        }

        @Override
        public int getPlatformType() {
            return type;
        }

        @Override
        public String getThirdPartyName() {
            return "Test";
        }

        @Override
        public String getPlatformVersion() {
            return "1.0";
        }

        @Override
        public IPlatformSDKManager getPlatformSDKManager() {
            return null;
        }
    }

    @Test
    public void eventsReachTheDispatcherOfTheirPlatformType() {
        List<String> seen = new ArrayList<>();
        AdBus.getInstance().register(91, event -> seen.add("first " + event.getWhat() + " " + event.getCode()));
        // Only the first dispatcher registered for type 91 records anything, so a second
        // registration for the same type does not receive events.
        AdBus.getInstance().register(91, event -> seen.add("second"));

        AdBus.getInstance().onEvent(AdEvent.obtain(new TestPlatform(91), 4098).setCode(7));
        // Type 92 has no dispatcher, so this event reaches no listener and throws nothing.
        AdBus.getInstance().onEvent(AdEvent.obtain(new TestPlatform(92), 4098));

        assertEquals(List.of("first 4098 7"), seen);
    }

    @Test
    public void theFloatWindowStationPostsToTheCheckerPlug() {
        List<String> messages = new ArrayList<>();
        ModuleManager.getInstance().register(new ICheckerPlug() {
            @Override
            public void postPlatformMessage(int platformType, String blockId, String message) {
                messages.add(platformType + "|" + blockId + "|" + message);
            }

            @Override
            public void postConfigInfo(int code, String message) {
                messages.add("config " + code + " " + message);
            }

            @Override
            public Class key() {
                return ICheckerPlug.class;
            }
        });
        // Hooks the bus to the plug registered above. Event 4099 with code 7 and msg boom then
        // becomes one formatted platform message.
        AdBus.getInstance().setUpFloatWindowStation();

        AdBus.getInstance().onEvent(AdEvent.obtain(new TestPlatform(93), 4099).setCode(7).setMsg("boom"));
        // postFloatInfo hands its code over as the platformType argument and passes the id and
        // text unchanged, which gives 7|block-9|hello.
        AdBus.getInstance().postFloatInfo("block-9", 7, "hello");

        assertEquals(List.of("93|media-1|Test2展示失败，广告位: third-1 错误码=7 错误信息=boom\n", "7|block-9|hello"), messages);
    }
}
