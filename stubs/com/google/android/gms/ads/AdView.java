// Stand-in for the Google mobile ads SDK (an ad service; no network): a banner placed in layouts; it keeps the last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the request. The real view loads an ad and requires its size and unit id to be
     * set first.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
