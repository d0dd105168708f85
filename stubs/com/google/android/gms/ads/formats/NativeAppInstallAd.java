// Stand-in for the Google mobile ads SDK (an ad service; no network): a native app install ad's assets.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getStore();

    public abstract CharSequence getPrice();

    public abstract List<NativeAd.Image> getImages();
}
