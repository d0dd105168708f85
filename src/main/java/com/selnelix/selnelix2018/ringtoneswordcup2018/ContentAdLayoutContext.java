/*
 * Fills a content-format native ad view from a NativeContentAd. bind looks up each asset view by
 * id in the inflated layout, writes the ad's headline, body, logo, call-to-action, advertiser and
 * first image into it, and registers it with the NativeContentAdView. setNativeAd is called last,
 * after every asset view is registered. getDefault builds an instance that uses the list-item
 * content layout.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class ContentAdLayoutContext extends NativeAdLayoutContext {
    public static ContentAdLayoutContext getDefault() {
        // Factory for the standard list-row layout; use the constructor to bind into another
        // layout with the same view ids.
        return new ContentAdLayoutContext(R.layout.adcontentlistview_item);
    }

    /**
     * The layout id is handed to setAdLayoutId on the base class, which holds it for whoever
     * inflates the ad view.
     */
    public ContentAdLayoutContext(int layoutResId) {
        this.setAdLayoutId(layoutResId);
    }

    @Override
    public void bind(NativeAdView nativeView, NativeAd nativeAd) throws ClassCastException{
        if(nativeView != null && nativeAd != null) {
            if((nativeAd instanceof NativeContentAd) && (nativeView instanceof NativeContentAdView)) {
                NativeContentAd contentAd = (NativeContentAd)nativeAd;
                NativeContentAdView contentAdView = (NativeContentAdView)nativeView;

                TextView headerView = (TextView)nativeView.findViewById(R.id.tvHeader);
                headerView.setText(contentAd.getHeadline());
                contentAdView.setHeadlineView(headerView);

                TextView desView = (TextView)nativeView.findViewById(R.id.tvDescription);
                desView.setText(contentAd.getBody());
                contentAdView.setBodyView(desView);

                ImageView logoView = (ImageView)nativeView.findViewById(R.id.ivLogo);

                NativeAd.Image icon = contentAd.getLogo();
                // With no logo, the ImageView keeps whatever drawable it already had; it is still
                // registered below.
                if(icon != null) {
                    Drawable iconDrawable = icon.getDrawable();
                    logoView.setImageDrawable(iconDrawable);
                }

                contentAdView.setLogoView(logoView);

                Button ctaButton = (Button)nativeView.findViewById(R.id.btnAction);
                ctaButton.setText(contentAd.getCallToAction());
                contentAdView.setCallToActionView(ctaButton);

                TextView advView = (TextView)nativeView.findViewById(R.id.tvAdvertiser);
                advView.setText(contentAd.getAdvertiser());
                contentAdView.setAdvertiserView(advView);

                ImageView imgView = (ImageView)nativeView.findViewById(R.id.ivImage);
                List<NativeAd.Image> images = contentAd.getImages();
                // Only the first image is shown. A null or empty list sets GONE, so the image
                // takes no space in the row.
                if(images != null && images.size() > 0) {
                    Drawable imageDrawable = images.get(0).getDrawable();
                    imgView.setImageDrawable(imageDrawable);
                    imgView.setVisibility(View.VISIBLE);
                } else {
                    imgView.setVisibility(View.GONE);
                }

                contentAdView.setImageView(imgView);
                nativeView.setNativeAd(nativeAd);
            } else {
                // Reached when, for example, an app-install ad is passed to this content-ad
                // context.
                throw new ClassCastException();
            }
        }
    }
}
