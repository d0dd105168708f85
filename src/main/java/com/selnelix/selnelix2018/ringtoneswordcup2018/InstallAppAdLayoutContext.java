/*
 * Fills an app-install native ad view from a NativeAppInstallAd. bind finds each asset view by id,
 * writes the headline, body, icon, call-to-action, store, price and first image into it, and
 * registers it with the NativeAppInstallAdView. It then attaches the ad with setNativeAd. It
 * mirrors the content-ad context, but uses the app icon instead of a logo, adds store and price,
 * and drops the advertiser.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

public class InstallAppAdLayoutContext extends NativeAdLayoutContext {
    public static InstallAppAdLayoutContext getDefault() {
        // Factory for the standard install-ad list-row layout.
        return new InstallAppAdLayoutContext(R.layout.adinstalllistview_item);
    }

    /**
     * The layout id goes to the base class through setAdLayoutId; bind assumes that layout has the
     * ids used below.
     */
    public InstallAppAdLayoutContext(int layoutResId) {
        this.setAdLayoutId(layoutResId);
    }

    @Override
    public void bind(NativeAdView nativeView, NativeAd nativeAd) throws ClassCastException{
        if(nativeView != null && nativeAd != null) {
            if((nativeAd instanceof NativeAppInstallAd) && (nativeView instanceof NativeAppInstallAdView)) {
                NativeAppInstallAd installApp = (NativeAppInstallAd)nativeAd;
                NativeAppInstallAdView installAppView = (NativeAppInstallAdView)nativeView;

                TextView headerView = (TextView)nativeView.findViewById(R.id.tvHeader);
                headerView.setText(installApp.getHeadline());
                installAppView.setHeadlineView(headerView);

                TextView desView = (TextView)nativeView.findViewById(R.id.tvDescription);
                desView.setText(installApp.getBody());
                installAppView.setBodyView(desView);

                // ivLogo is reused here to hold the app icon, so both install and content layouts
                // can share the same id.
                ImageView logoView = (ImageView)nativeView.findViewById(R.id.ivLogo);

                NativeAd.Image icon = installApp.getIcon();
                // A missing icon leaves the view's previous drawable in place; the view is still
                // registered as the icon view.
                if(icon != null) {
                    Drawable iconDrawable = icon.getDrawable();
                    logoView.setImageDrawable(iconDrawable);
                }

                installAppView.setIconView(logoView);

                Button ctaButton = (Button) nativeView.findViewById(R.id.btnAction);
                ctaButton.setText(installApp.getCallToAction());
                installAppView.setCallToActionView(ctaButton);

                // Store and price are set as given; a null value leaves the TextView empty.
                TextView storeView = (TextView) nativeView.findViewById(R.id.tvStore);
                storeView.setText(installApp.getStore());
                installAppView.setStoreView(storeView);

                TextView priceView = (TextView) nativeView.findViewById(R.id.tvPrice);
                priceView.setText(installApp.getPrice());
                installAppView.setPriceView(priceView);

                ImageView imgView = (ImageView)nativeView.findViewById(R.id.ivImage);
                List<NativeAd.Image> images = installApp.getImages();
                // Shows only the first image. With a null or empty list the view is set to GONE
                // and takes no space.
                if(images != null && images.size() > 0) {
                    Drawable imageDrawable = images.get(0).getDrawable();
                    imgView.setImageDrawable(imageDrawable);
                    imgView.setVisibility(View.VISIBLE);
                } else {
                    imgView.setVisibility(View.GONE);
                }

                installAppView.setImageView(imgView);
                // Attached only after every asset view has been registered on the ad view above.
                installAppView.setNativeAd(installApp);
            } else {
                throw new ClassCastException();
            }

        }
    }
}
