// Stand-in for the ad SDK's Campaign (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

/** One advertised offer, as the SDK's listeners receive it. */
public class Campaign {
}
