/*
 * Checks rules shared by the platform and SDK-manager base classes. Pre-load checks post their
 * failures on the AdBus after a delay. The level name and unique id depend on priority and a
 * sharing flag. An SDK init runs once per manager class and its outcome reaches every caller. Bus
 * events and init callbacks are both written into events, as "what code" or "name result", so each
 * test asserts one ordered list.
 */
package com.valretix.platform.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.AdBusTest.TestPlatform;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlatformRulesTest {

    private final List<String> events = new ArrayList<>();

    private TestPlatform platform(int type, String thirdPartyBlockId) {
        // Each platform type gets its own bus listener; init uses priority 0 and both flags false.
        AdBus.getInstance().register(type, event -> events.add(event.getWhat() + " " + event.getCode()));
        TestPlatform platform = new TestPlatform(type);
        platform.init("key", "secret", "media-1", thirdPartyBlockId, 0, false, false);
        return platform;
    }

    @Test
    public void checkBeforePreloadPostsOneFailureAfter100ms() {
        TestPlatform noContext = platform(81, "third-1");
        // With no context set, the check fails.
        assertFalse(noContext.checkBeforePreload());
        TestPlatform noBlock = platform(82, "");
        noBlock.setContext(Robolectric.buildActivity(Activity.class).get());
        // A context with an empty third-party block id also fails.
        assertFalse(noBlock.checkBeforePreload());

        // Failures are held for 100 ms: nothing has arrived at 99 ms, and the next millisecond
        // releases both, in the order the checks ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("4097 4004", "4097 4017"), events);

        TestPlatform ready = platform(83, "third-1");
        ready.setContext(Robolectric.buildActivity(Activity.class).get());
        // With a context and a block id present, the check passes.
        assertTrue(ready.checkBeforePreload());
    }

    @Test
    public void levelNameAndUniqueKeyFollowPriorityAndSharing() {
        TestPlatform first = new TestPlatform(84);
        // Same type, priority 3 and the last flag true on both. The level name becomes Test3, and
        // the two instances share one unique id despite different media ids.
        first.init("key", "secret", "media-1", "third-1", 3, false, true);
        TestPlatform second = new TestPlatform(84);
        second.init("key", "secret", "media-2", "third-1", 3, false, true);
        assertEquals("Test3", first.getLevelName());
        assertEquals(first.getUniqueId(), second.getUniqueId());

        // Re-initialising both with priority 0 and flags false drops the suffix to Test and gives
        // each instance its own id.
        second.init("key", "secret", "media-2", "third-1", 0, false, false);
        first.init("key", "secret", "media-1", "third-1", 0, false, false);
        assertEquals("Test", first.getLevelName());
        assertNotEquals(first.getUniqueId(), second.getUniqueId());
    }

    /** A manager whose SDK answers only when the test says so. */
    static class HeldManager extends BasePlatformSDKManager<Object> {
        /**
         * Static, so the call count and the held callback are shared by every instance of the
         * class, which is what the once-per-class rule is measured against.
         */
        static int realInits;
        static InitCallback held;

        @Override
        protected void realInit(String appKey, InitCallback callback) {
            realInits++;
            held = callback;
        }

        @Override
        protected IChecker getChecker() {
            return new IChecker() {
                public String getName() { return "Held"; }
                public Collection<String> getClassName() {
                    // Only MissingClassManager lists a class name, one that cannot be found, so
                    // its check fails. HeldManager lists none.
                    return HeldManager.this instanceof MissingClassManager
                            ? List.of("com.example.NoSuchSdkClass") : Collections.<String>emptyList();
                }
                public Collection<String> getAssets() { return null; }
                public Collection<String> getManifestDeclare() { return null; }
                public Collection<String> getMetaData() { return null; }
                public Map<String, List<String>> getResource() { return null; }
                public Collection<String> getSupportType() { return null; }
            };
        }

        @Override
        public Object getSDKController() {
            return null;
        }
    }

    /** Its SDK lacks a class that its checker lists. */
    static class MissingClassManager extends HeldManager {
    }

    private InitCallback record(String name) {
        // Writes "name ok" on success or "name code" on error into events.
        return new InitCallback() {
            @Override
            public void onSuccess() {
                events.add(name + " ok");
            }

            @Override
            public void onError(int code, String msg) {
                events.add(name + " " + code);
            }
        };
    }

    @Test
    public void oneInitPerManagerClassAnswersEveryWaitingCallerOnce() {
        // Two managers of one class init before the SDK answers: realInit runs once, and neither
        // caller hears back yet.
        new HeldManager().init(RuntimeEnvironment.getApplication(), "key", "", record("a"));
        new HeldManager().init(RuntimeEnvironment.getApplication(), "key", "", record("b"));
        assertEquals(1, HeldManager.realInits);
        assertEquals(List.of(), events);

        // Answering the held callback reaches both waiting callers in order. A later caller is
        // answered at once, without a second realInit.
        HeldManager.held.onSuccess();
        new HeldManager().init(RuntimeEnvironment.getApplication(), "key", "", record("c"));
        assertEquals(List.of("a ok", "b ok", "c ok"), events);
        assertEquals(1, HeldManager.realInits);
    }

    @Test
    public void aFailedInitIsKept() {
        // The failed check is remembered: the first caller gets 6002, and the second gets 6004
        // without the check running again.
        new MissingClassManager().init(RuntimeEnvironment.getApplication(), "key", "", record("a"));
        new MissingClassManager().init(RuntimeEnvironment.getApplication(), "key", "", record("b"));

        assertEquals(List.of("a 6002", "b 6004"), events);
    }
}
