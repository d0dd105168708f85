// Stand-in for the Google mobile ads SDK (an ad service; no network): an express ad of a given unit and size; it keeps the last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class NativeExpressAdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Only keeps the request. Nothing checks that the unit id and size were set, as the real view
     * requires.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
