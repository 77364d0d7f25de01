package com.valretix.room.mobvista.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What the Mobvista (Mintegral) platforms need in the app: the SDK classes of init, reward video
 * and splash, and the screen the reward video plays in.
 */
@Checker
public class MobvistaChecker implements IChecker {
    @Override
    public String getName() {
        return "Mobvista";
    }

    @Override
    public Collection<String> getClassName() {
        return Arrays.asList("com.mbridge.msdk.MBridgeSDK",
                "com.mbridge.msdk.out.MBridgeSDKFactory",
                "com.mbridge.msdk.out.MBRewardVideoHandler",
                "com.mbridge.msdk.out.MBSplashHandler");
    }

    @Override
    public Collection<String> getAssets() {
        return null;
    }

    @Override
    public Collection<String> getManifestDeclare() {
        return Arrays.asList("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public Map<String, List<String>> getResource() {
        return null;
    }

    @Override
    public Collection<String> getSupportType() {
        return null;
    }
}
