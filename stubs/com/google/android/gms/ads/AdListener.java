// Stand-in for the Google mobile ads SDK (an ad service; no network): what an ad reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here; the real listener also has onAdLoaded and others.
     */
    public void onAdClosed() {
    }
}
