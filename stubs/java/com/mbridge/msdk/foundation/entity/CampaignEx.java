// Stand-in for the ad SDK's CampaignEx (com.mbridge.msdk.foundation.entity).
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Campaign;

/** The SDK's own, fuller form of a Campaign. */
public class CampaignEx extends Campaign {
}
