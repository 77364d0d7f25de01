// Stand-in for the Kuaishou ad SDK used by the Valretix adapters.
package com.kwad.sdk.api;

/**
 * Full-screen video ad. Only named by the Kuaishou integration check; no adapter loads one.
 */
public interface KsFullScreenVideoAd {
}
