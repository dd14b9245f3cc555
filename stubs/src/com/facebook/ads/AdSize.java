// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a banner's size.
package com.facebook.ads;

public enum AdSize {
    /**
     * Only one size here; the real SDK offers others such as BANNER_HEIGHT_90.
     */
    BANNER_HEIGHT_50
}
