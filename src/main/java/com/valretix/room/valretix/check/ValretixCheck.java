package com.valretix.room.valretix.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What the Valretix ADX needs in the app: its video activity (class and manifest declaration)
 * and the two images its ad views take from the assets.
 */
@Checker
public class ValretixCheck implements IChecker {

    private static final String VIDEO_ACTIVITY = "com.valretix.room.valretix.platform.video.AdxVideoActivity";

    @Override
    public String getName() {
        return "Valretix";
    }

    @Override
    public Collection<String> getClassName() {
        return Arrays.asList(VIDEO_ACTIVITY);
    }

    @Override
    public Collection<String> getAssets() {
        return Arrays.asList("adx_close.png", "adx_ad_logo.png");
    }

    @Override
    public Collection<String> getManifestDeclare() {
        return Arrays.asList(VIDEO_ACTIVITY);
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
        return Arrays.asList("Video", "Banner", "NativeV2");
    }
}
