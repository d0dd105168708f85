// Stand-in for the Google mobile ads SDK (an ad service; no network): a full-screen ad. Loading makes it loaded at once;
// showing it reports it closed, as if the user had closed it.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Ignores the request and the unit id. A real ad loads asynchronously and needs a unit id
        // first.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                // Runs before show returns, unlike a real ad, which closes later.
                adListener.onAdClosed();
            }
        }
    }
}
