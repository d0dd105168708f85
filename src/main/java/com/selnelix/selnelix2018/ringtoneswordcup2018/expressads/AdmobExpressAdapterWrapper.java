/*
 * Wraps a BaseAdapter and mixes express ad rows in among its data rows. Each list position is
 * either an ad or a data row: getAdsCount fixes how many ads fit, isAd picks their positions, and
 * getDataPosition shifts every other position back past the ads before it. getCount, getItem,
 * getItemViewType and getView all go through these three. setAdapter must run before the list asks
 * for anything, since every method reads the wrapped adapter.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.expressads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Shows the rows of a wrapped adapter with express ad rows among them: the first ad at
 * firstAdIndex, then one after every noOfDataBetweenAds rows, and no more than limitOfAds in all.
 * Data changes of the wrapped adapter reach the list through this one.
 */
public class AdmobExpressAdapterWrapper extends BaseAdapter {
    private final Context context;
    private final String adUnitId;
    private final AdSize adSize;
    /**
     * Null until setAdapter is called; every count and position method calls into it.
     */
    private BaseAdapter adapter;
    private int limitOfAds;
    private int noOfDataBetweenAds;
    private int firstAdIndex;

    public AdmobExpressAdapterWrapper(Context context, String adUnitId, AdSize adSize) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Passes the wrapped adapter's change and invalidate events on, so a list watching this
        // wrapper redraws; each setAdapter call registers one more observer on the adapter it is
        // given.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setLimitOfAds(int limitOfAds) {
        this.limitOfAds = limitOfAds;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        this.noOfDataBetweenAds = noOfDataBetweenAds;
    }

    public void setFirstAdIndex(int firstAdIndex) {
        this.firstAdIndex = firstAdIndex;
    }

    /** Ads stand before data rows firstAdIndex, firstAdIndex + N, ...; each needs that row. */
    private int getAdsCount() {
        int dataCount = adapter.getCount();
        if (limitOfAds <= 0 || dataCount <= firstAdIndex) {
            return 0;
        }
        // With N > 0, ad k needs data row firstAdIndex + k*N to exist, so the count is (dataCount
        // - firstAdIndex - 1) / N + 1; e.g. 10 rows, first 1 and N 3 give 8 / 3 + 1 = 3, which a
        // limit of 2 cuts to 2. With N of 0 or less only one ad fits.
        int places = noOfDataBetweenAds > 0 ? (dataCount - firstAdIndex - 1) / noOfDataBetweenAds + 1 : 1;
        return Math.min(places, limitOfAds);
    }

    private boolean isAd(int position) {
        int offset = position - firstAdIndex;
        // Ads sit every N + 1 wrapper positions from firstAdIndex, since N data rows lie between
        // them; with first 1 and N 3, positions 1 and 5 are ads, and position 9 is not once the
        // count is 2.
        return offset >= 0 && offset % (noOfDataBetweenAds + 1) == 0
                && offset / (noOfDataBetweenAds + 1) < getAdsCount();
    }

    /** The wrapped adapter's position of a data row. */
    private int getDataPosition(int position) {
        int offset = position - firstAdIndex;
        if (offset < 0) {
            return position;
        }
        // Subtracts the ads at or before this position, capped at the ad count; e.g. position 11
        // with first 1, N 3 and 2 ads gives 11 - min(10 / 4 + 1, 2) = 9.
        return position - Math.min(offset / (noOfDataBetweenAds + 1) + 1, getAdsCount());
    }

    @Override
    public int getCount() {
        return adapter.getCount() + getAdsCount();
    }

    @Override
    public Object getItem(int position) {
        return isAd(position) ? null : adapter.getItem(getDataPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are wrapper positions, so a row's id changes when ads move it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The ad type takes the number just past the wrapped adapter's own types, so ad and data
        // views never share recycled views.
        return isAd(position) ? adapter.getViewTypeCount() : adapter.getItemViewType(getDataPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isAd(position)) {
            return adapter.getView(getDataPosition(position), convertView, parent);
        }
        // The list hands back only a view of the same type, so a recycled view is an ad view that
        // already had its request and is reused without a new one.
        if (convertView != null) {
            return convertView;
        }
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
