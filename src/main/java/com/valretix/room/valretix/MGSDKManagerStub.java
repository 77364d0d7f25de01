/*
 * Platform SDK manager with no third-party SDK behind it: realInit reports success at once without
 * using the app key, checks go through ValretixCheck, and getSDKController returns null.
 */
package com.valretix.room.valretix;

import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.room.valretix.check.ValretixCheck;

public class MGSDKManagerStub extends BasePlatformSDKManager {
    @Override
    protected void realInit(String appKey, InitCallback callback) {
        callback.onSuccess();
    }

    @Override
    protected IChecker getChecker() {
        return new ValretixCheck();
    }

    @Override
    public Object getSDKController() {
        return null;
    }
}
