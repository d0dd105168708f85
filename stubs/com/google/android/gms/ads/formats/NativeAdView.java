// Stand-in for the Google mobile ads SDK (an ad service; no network): the root of a native ad's layout. It keeps
// the asset views registered on it; setting the ad tracks the views registered by then.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeAdView extends FrameLayout {
    protected final Map<String, View> assetViews = new HashMap<String, View>();
    private Map<String, View> trackedViews = new HashMap<String, View>();
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        assetViews.put("headline", view);
    }

    public void setBodyView(View view) {
        assetViews.put("body", view);
    }

    public void setCallToActionView(View view) {
        assetViews.put("callToAction", view);
    }

    public void setImageView(View view) {
        assetViews.put("image", view);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        // The views are only recorded; nothing reports clicks or impressions on them, as the real
        // view does.
        trackedViews = new HashMap<String, View>(assetViews);
    }
}
