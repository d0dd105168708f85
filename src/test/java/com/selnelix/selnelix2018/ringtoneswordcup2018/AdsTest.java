/*
 * Robolectric tests for ad display. Fake ads are bound into the inflated views of the two native
 * ad layouts, and their texts, images, visibility and tracked assets are read back. The express ad
 * wrapper is checked for where its ad rows land and for passing data changes on to the list. The
 * fake ads are anonymous classes that return fixed texts and take their image list as a parameter,
 * so the same helpers cover one image, an empty list and null.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.expressads.AdmobExpressAdapterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps a drawable so that getDrawable returns that same object, which lets the tests compare
     * it with assertSame.
     */
    private static NativeAd.Image image(final Drawable drawable) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    /**
     * A content ad with fixed texts and a logo; images is returned as given, so callers pass two
     * images, an empty list or null.
     */
    private static NativeContentAd contentAd(final List<NativeAd.Image> images) {
        return new NativeContentAd() {
            public CharSequence getHeadline() { return "Headline"; }
            public CharSequence getBody() { return "Body"; }
            public NativeAd.Image getLogo() { return image(new ColorDrawable(1)); }
            public CharSequence getCallToAction() { return "Open"; }
            public CharSequence getAdvertiser() { return "Advertiser"; }
            public List<NativeAd.Image> getImages() { return images; }
        };
    }

    /**
     * An install ad whose icon is a ColorDrawable; the logo check in the install test relies on
     * that drawable type.
     */
    private static NativeAppInstallAd installAd(final List<NativeAd.Image> images) {
        return new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "App"; }
            public CharSequence getBody() { return "Body"; }
            public NativeAd.Image getIcon() { return image(new ColorDrawable(2)); }
            public CharSequence getCallToAction() { return "Install"; }
            public CharSequence getStore() { return "Store"; }
            public CharSequence getPrice() { return "Free"; }
            public List<NativeAd.Image> getImages() { return images; }
        };
    }

    private NativeAdView inflate(NativeAdLayoutContext layout) {
        // Inflates with no parent from the layout id the context keeps; the cast requires the
        // layout's root to be a NativeAdView.
        return (NativeAdView) LayoutInflater.from(context).inflate(layout.getAdLayoutId(), null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The asset views that the ad view tracks since its ad was set. */
    private static Map<String, View> tracked(NativeAdView view) {
        // Reads a private field by name through reflection, so these checks depend on the ad view
        // keeping that field name.
        return ReflectionHelpers.getField(view, "trackedViews");
    }

    @Test
    public void contentAdIsBoundIntoItsLayout() {
        Drawable picture = new ColorDrawable(3);
        NativeContentAd ad = contentAd(Arrays.asList(image(picture), image(new ColorDrawable(4))));
        NativeAdView view = inflate(ContentAdLayoutContext.getDefault());
        ContentAdLayoutContext.getDefault().bind(view, ad);
        assertEquals("Headline", text(view, R.id.tvHeader));
        assertEquals("Advertiser", text(view, R.id.tvAdvertiser));
        assertEquals("Open", text(view, R.id.btnAction));
        ImageView image = (ImageView) view.findViewById(R.id.ivImage);
        // The first of the two images must be the one shown, as the very same drawable object.
        assertSame(picture, image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());
        // A content ad registers six asset views with the ad view.
        assertEquals(6, tracked(view).size());
        assertSame(ad, ReflectionHelpers.getField(view, "nativeAd"));

        NativeAdView bare = inflate(ContentAdLayoutContext.getDefault());
        ContentAdLayoutContext.getDefault().bind(bare, contentAd(Collections.<NativeAd.Image>emptyList()));
        // With an empty image list the image view is hidden rather than left blank.
        assertEquals(View.GONE, bare.findViewById(R.id.ivImage).getVisibility());
    }

    @Test
    public void installAdIsBoundIntoItsLayout() {
        // A null image list must be handled too; the install binding then hides ivImage.
        NativeAppInstallAd ad = installAd(null);
        NativeAdView view = inflate(InstallAppAdLayoutContext.getDefault());
        InstallAppAdLayoutContext.getDefault().bind(view, ad);
        assertEquals("App", text(view, R.id.tvHeader));
        assertEquals("Store", text(view, R.id.tvStore));
        assertEquals("Free", text(view, R.id.tvPrice));
        assertTrue(((ImageView) view.findViewById(R.id.ivLogo)).getDrawable() instanceof ColorDrawable);
        assertEquals(View.GONE, view.findViewById(R.id.ivImage).getVisibility());
        // Seven tracked assets for an install ad, one more than for a content ad.
        assertEquals(7, tracked(view).size());
        assertSame(ad, ReflectionHelpers.getField(view, "nativeAd"));
    }

    @Test
    public void anAdOfTheOtherFormatIsRefusedAndANullDoesNothing() {
        NativeAdView contentView = inflate(ContentAdLayoutContext.getDefault());
        NativeAdView installView = inflate(InstallAppAdLayoutContext.getDefault());
        try {
            // Each layout casts the ad to its own format, so the other format fails with
            // ClassCastException; reaching the next line means no exception was thrown and fails
            // the test.
            ContentAdLayoutContext.getDefault().bind(installView, installAd(null));
            throw new AssertionError("content layout took an install ad");
        } catch (ClassCastException expected) {
        }
        try {
            // The install layout given a content ad, bound into the install view.
            InstallAppAdLayoutContext.getDefault().bind(installView, contentAd(null));
            throw new AssertionError("install layout took a content ad");
        } catch (ClassCastException expected) {
        }
        // A null ad or a null view is ignored without an exception, and the content view is left
        // with no ad.
        ContentAdLayoutContext.getDefault().bind(contentView, null);
        ContentAdLayoutContext.getDefault().bind(null, contentAd(null));
        assertNull(ReflectionHelpers.getField(contentView, "nativeAd"));
    }

    @Test
    public void theListShowsTheClipRowsAndFollowsTheirChanges() {
        MainActivity activity = Device.start();
        ListView list = (ListView) activity.findViewById(R.id.grid);
        // A one-element array, so the anonymous observer can change the count from inside.
        final int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // A change in the player's own adapter must reach the list's adapter, the wrapper, through
        // the observer registered in setAdapter.
        Device.openPlayer(activity).adapter.notifyDataSetChanged();
        assertTrue(changes[0] > 0);
        assertTrue(list.getAdapter() instanceof AdmobExpressAdapterWrapper);
    }

    @Test
    public void adRowsGoAtTheFirstIndexThenAfterEveryNRowsUpToTheLimit() {
        ArrayAdapter<String> data = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        for (int i = 0; i < 10; i++) {
            data.add("row " + i);
        }
        AdmobExpressAdapterWrapper wrapper = new AdmobExpressAdapterWrapper(context, "unit", new AdSize(300, 132));
        wrapper.setAdapter(data);
        // Ten rows, at most two ads, three rows between ads, first ad at position 1.
        wrapper.setLimitOfAds(2);
        wrapper.setNoOfDataBetweenAds(3);
        wrapper.setFirstAdIndex(1);
        // Ten data rows plus two ads: the count formula gives 3 places, which the limit of 2 cuts
        // down.
        assertEquals(12, wrapper.getCount());
        // Ads sit at positions 1 and 5 (1 + 3 + 1); the third place, position 9, is dropped by the
        // limit, so rows 7 to 9 follow with no ad.
        String[] expected = {"row 0", null, "row 1", "row 2", "row 3", null, "row 4", "row 5", "row 6", "row 7", "row 8", "row 9"};
        ListView list = new ListView(context);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], wrapper.getItem(i));
            // A null convertView makes each call build a new view; each ad row gets a new
            // NativeExpressAdView with the unit id.
            View row = wrapper.getView(i, null, list);
            if (expected[i] == null) {
                assertEquals("unit", ReflectionHelpers.getField((NativeExpressAdView) row, "adUnitId"));
            } else {
                assertEquals(expected[i], ((TextView) row).getText().toString());
            }
        }
    }
}
