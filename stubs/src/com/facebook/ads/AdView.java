// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a banner view. Its ads never
// load: loadAd reports NO_FILL to the listener and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            // Called inside loadAd itself; the real SDK calls back later.
            adListener.onError(this, AdError.NO_FILL);
        }
    }
}
