// Stand-in for the ad SDK's LoadListener (com.mbridge.msdk.out).
package com.mbridge.msdk.out;

import java.io.Serializable;

/** The host's listener of a wall tab's load result, passed in the wall's Bundle. */
public interface LoadListener extends Serializable {
}
