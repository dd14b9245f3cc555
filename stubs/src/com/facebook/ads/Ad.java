// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served: an ad
// object handed to the listeners.
package com.facebook.ads;

/**
 * Only loadAd is declared here; the real Ad also has destroy and getPlacementId.
 */
public interface Ad {
    void loadAd();
}
