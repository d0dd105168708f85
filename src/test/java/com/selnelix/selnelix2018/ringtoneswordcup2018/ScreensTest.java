/*
 * Robolectric tests of MainActivity's two screens, the entry fragment and the player fragment. The
 * activity switches between them by hiding and showing them rather than replacing them, so shown()
 * only checks isHidden. The tests cover the full-screen window, the ads, the storage permission
 * request, the paths back to the entry screen and the exit dialog. Each test builds its own
 * activity through Device.start(), and there is no @Before, so one test can set the package
 * manager's rationale flag before the activity starts.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.models.Clip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MainActivity activity;

    private boolean shown(int fragmentId) {
        Fragment fragment = activity.getFragmentManager().findFragmentById(fragmentId);
        // Throws NullPointerException if no fragment has that id, so only ids of fragments in the
        // layout may be passed.
        return !fragment.isHidden();
    }

    private InterstitialAd interstitial() {
        // Reads the private field by name through reflection; renaming mInterstitialAd in
        // MainActivity breaks these tests.
        return ReflectionHelpers.getField(activity, "mInterstitialAd");
    }

    private AlertDialog exitDialog() {
        // Besides returning the latest dialog, this asserts that its title and message are the
        // exit strings, so every caller checks the dialog's text as well.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.app_exit), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void opensOnEntryScreenAndItsButtonShowsThePlayerWithTheClips() {
        activity = Device.start();
        assertTrue(shown(R.id.fragmentEntree));
        assertFalse(shown(R.id.fragmentPlayer));

        Device.openPlayer(activity);
        assertFalse(shown(R.id.fragmentEntree));
        assertTrue(shown(R.id.fragmentPlayer));
        ListView list = (ListView) activity.findViewById(R.id.grid);
        ListAdapter rows = list.getAdapter();
        // There must be exactly 35 clips. Each row's textview1 must show its clip's title, and the
        // set of titles must also hold 35 entries, so no two clips may share a title.
        assertEquals(35, rows.getCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            String title = activity.getString(((Clip) rows.getItem(i)).getTitle());
            // A null convertView makes the adapter build a new row, so every position is checked,
            // not only the rows on screen.
            TextView row = (TextView) rows.getView(i, null, list).findViewById(R.id.textview1);
            assertEquals(title, row.getText().toString());
            titles.add(title);
        }
        assertEquals(35, titles.size());
    }

    @Test
    public void startsFullScreenWithAdsAndThePermissionRequestAndBackReturnsToTheEntryScreen() {
        activity = Device.start();
        // The FLAG_FULLSCREEN bit must be set in the window's flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getActionBar());
        // WRITE_EXTERNAL_STORAGE must be the first permission in the request made at startup.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The AdView stub keeps the last request passed to loadAd in its "request" field, so a
        // non-null value means the banner was loaded.
        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.adView), "request"));
        // The stub interstitial counts as loaded as soon as loadAd is called.
        assertTrue(interstitial().isLoaded());

        Device.openPlayer(activity);
        activity.onBackPressed();
        Device.idle(1000);
        assertTrue(shown(R.id.fragmentEntree));
        assertFalse(shown(R.id.fragmentPlayer));

        Device.openPlayer(activity);
        // The settings button on the player returns to the entry screen just as back does.
        activity.findViewById(R.id.settings).performClick();
        Device.idle(1000);
        assertTrue(shown(R.id.fragmentEntree));
        assertFalse(shown(R.id.fragmentPlayer));
    }

    @Test
    public void leavingTheAppFromThePlayerReturnsToTheEntryScreenUnlessTheTimerChooserIsOpen() {
        activity = Device.start();
        Device.openPlayer(activity);
        // Opening the timer chooser first makes the pause and resume that follow keep the player
        // shown.
        activity.findViewById(R.id.button_set_timer).performClick();
        Device.controller.pause().resume();
        Device.idle(1000);
        assertTrue(shown(R.id.fragmentPlayer));

        // TIMER is static, so this value lasts past this test; with it at 1 the same pause and
        // resume return to the entry screen.
        MainActivity.TIMER = 1;
        Device.controller.pause().resume();
        Device.idle(1000);
        assertTrue(shown(R.id.fragmentEntree));
        assertFalse(shown(R.id.fragmentPlayer));
    }

    @Test
    public void backOnTheEntryScreenShowsTheInterstitialThenTheExitDialog() {
        activity = Device.start();
        activity.onBackPressed();
        AlertDialog dialog = exitDialog();
        assertTrue(dialog.isShowing());
        // The stub's show() clears loaded, so isLoaded is true here only if a new load came after
        // any show.
        assertTrue(interstitial().isLoaded());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertFalse(dialog.isShowing());
        // The positive button closes the dialog without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithNoInterstitialLoadedShowsTheExitDialogAtOnce() {
        activity = Device.start();
        // Clears the stub's private flag, so show() does nothing and no closed event follows.
        ReflectionHelpers.setField(interstitial(), "loaded", false);
        activity.onBackPressed();
        assertTrue(exitDialog().isShowing());
        // Still false afterwards: going back does not load a new ad on this path.
        assertFalse(interstitial().isLoaded());
    }

    @Test
    public void whenAndroidAsksForAReasonTheDialogExplainsBeforeTheRequest() {
        // Set before Device.start() so the check made at startup already sees the rationale flag.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity = Device.start();
        // With the rationale flag set, no request is made until the user answers the explaining
        // dialog.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission required", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
