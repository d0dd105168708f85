package com.selnelix.selnelix2018.ringtoneswordcup2018;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;

/**
 * Base of the native ad layout contexts: keeps the layout an ad view is inflated from, and binds
 * an ad of its format into such a view.
 */
public abstract class NativeAdLayoutContext {
    /**
     * 0 until set; the ad view for this context is inflated from this layout.
     */
    private int adLayoutId;

    public int getAdLayoutId() {
        return adLayoutId;
    }

    public void setAdLayoutId(int adLayoutId) {
        this.adLayoutId = adLayoutId;
    }

    /**
     * Fills a view inflated from getAdLayoutId() with the ad's assets; each subclass handles one
     * ad format.
     */
    public abstract void bind(NativeAdView nativeView, NativeAd nativeAd);
}
