package com.valretix.room.valretix.adx.config;

import com.valretix.room.valretix.adx.base.AdxConfig;
import com.valretix.room.valretix.adx.base.AdxMedia;

/**
 * The ADX config of a video block (ad type 1).
 */
public class AdxVideoConfig extends AdxConfig {

    public AdxVideoConfig(AdxMedia mediaOwner) {
        super(mediaOwner);
    }

    @Override
    protected int getAdType() {
        return 1;
    }
}
