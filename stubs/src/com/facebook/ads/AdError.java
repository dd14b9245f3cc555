// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the error a failed load
// reports. The stand-in's ads never load, so every load ends with NO_FILL.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    /**
     * Public fields here; the real AdError exposes getErrorCode and getErrorMessage instead.
     */
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
