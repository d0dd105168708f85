/*
 * Robolectric tests of the "more options" popup on each clip row of the player screen. They check
 * what each of its four items does: save the first clip's sound, record it in the media store with
 * its ringtone, notification and alarm flags, and make it a system default; show the rating
 * dialog; share the sound; and close when the screen pauses. Each test starts from a new activity
 * with the player open. choose() opens the popup, taps one item by its index and then expects the
 * popup closed, so every test drives the same path a person would.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.fragments.PlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RowPopupTest {
    /**
     * Child indexes of the popup's items in the order they are laid out; choose() and the first
     * test depend on this order.
     */
    private static final int RINGTONE = 0, NOTIFICATION = 1, ALARM = 2, SHARE = 3;
    private MainActivity activity;
    private PlayerFragment player;

    @Before
    public void openPlayer() {
        activity = Device.start();
        player = Device.openPlayer(activity);
        // Clears what startup queued, so later getNextStartedActivity calls see only activities
        // the popup actions started, and a null there means nothing was started.
        shadowOf(activity).clearNextStartedActivities();
    }

    /** The first row's "more options", as a person taps it; returns the popup shown. */
    private PopupWindow openPopup() {
        ListView list = (ListView) activity.findViewById(R.id.grid);
        // Child 0 is the first row that is laid out, not an adapter position, so the list must
        // already have laid out its rows.
        list.getChildAt(0).findViewById(R.id.more_options).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void choose(int item) {
        PopupWindow popup = openPopup();
        ((ViewGroup) popup.getContentView()).getChildAt(item).performClick();
        // Every item must close the popup after running its action; an item that leaves it open
        // fails here.
        Device.idle(0);
        assertFalse(popup.isShowing());
    }

    private File ringtoneFile() {
        // The name joins the int resource id, not the string's text, so the file is
        // ".../ringtones/<id number>.mp3".
        return new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/" + R.string.a1 + ".mp3");
    }

    /** The media rows kept for the first clip's file: their ids and flags. */
    private Cursor mediaRows() {
        String path = ringtoneFile().getAbsolutePath();
        // Columns come back as 0 _id, 1 is_ringtone, 2 is_notification, 3 is_alarm, and the tests
        // read them by those indexes; only rows whose _data equals the file's absolute path match.
        return activity.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(path),
                new String[]{"_id", "is_ringtone", "is_notification", "is_alarm"}, "_data = ?", new String[]{path}, null);
    }

    private AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was made or the latest one has been closed, so
        // assertNull(shownDialog()) means nothing is on screen; the cast throws if the latest
        // dialog is not an AlertDialog.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Device.idle(0);
    }

    @Test
    public void ringtoneFromThePopupBecomesTheDefaultRingtone() {
        PopupWindow popup = openPopup();
        ViewGroup items = (ViewGroup) popup.getContentView();
        assertEquals(4, items.getChildCount());
        assertEquals(activity.getString(R.string.ringtone), ((TextView) items.getChildAt(RINGTONE)).getText().toString());
        assertEquals(activity.getString(R.string.shareTrack), ((TextView) items.getChildAt(SHARE)).getText().toString());
        // Closed here so that choose() opens and checks a new popup of its own.
        popup.dismiss();

        choose(RINGTONE);
        assertTrue(ringtoneFile().length() > 0);
        Cursor rows = mediaRows();
        // The file must have exactly one row; a second insert for the same path fails the test.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(1, rows.getInt(1));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The default Uri ends with the row id, so a row with _id 1 must give a last segment of
        // "1".
        assertEquals(String.valueOf(rows.getLong(0)), ringtone.getLastPathSegment());
        assertEquals(activity.getString(R.string.setringtone), ShadowToast.getTextOfLatestToast());
        // startsWith is used because the message only has to begin with that text.
        assertTrue(messageOf(shownDialog()).startsWith(activity.getString(R.string.messageringtones)));
    }

    @Test
    public void flagsAreKeptAcrossTypesInOneRow() {
        choose(RINGTONE);
        choose(ALARM);
        choose(ALARM);
        Cursor rows = mediaRows();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(1, rows.getInt(1));
        assertEquals(0, rows.getInt(2));
        assertEquals(1, rows.getInt(3));
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM);
        assertEquals(String.valueOf(rows.getLong(0)), alarm.getLastPathSegment());
        choose(NOTIFICATION);
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION);
        assertNotEquals(alarm, notification);
    }

    @Test
    public void withoutWriteSettingsTheSystemSettingsDialogOpensTheSettingsScreen() {
        // Denies write-settings through the app-op, so the app does not hold that permission.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        choose(NOTIFICATION);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        AlertDialog dialog = shownDialog();
        assertTrue(messageOf(dialog).startsWith(activity.getString(R.string.systemsettings)));
        // The negative button only closes the dialog: no default is set and no screen opens.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shownDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        choose(NOTIFICATION);
        // The positive button opens the system screen for this package's write-settings, with data
        // "package:<package name>".
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void belowAndroid6WhereWriteSettingsIsGrantedAtInstallTheRingtoneIsSet() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so the finally block puts back the real value; without it the
        // other tests in the same run would see API 22.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            choose(RINGTONE);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At API 22 the permission is granted at install, so the ringtone is set with no settings
        // dialog, and the rating dialog follows.
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertTrue(messageOf(shownDialog()).startsWith(activity.getString(R.string.messageringtones)));
    }

    @Test
    public void ratingShowsUntilConfirmedThenOpensTheStorePageAndNeverShowsAgain() {
        choose(RINGTONE);
        // Declining only hides the dialog for now; the next choice shows it again.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shownDialog());
        choose(ALARM);
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the store address is checked: "?id=" followed by the app_link string.
        assertTrue(store.getDataString().endsWith("?id=" + activity.getString(R.string.app_link)));

        choose(NOTIFICATION);
        // After one confirmation the dialog no longer appears on later choices.
        assertNull(shownDialog());
    }

    @Test
    public void shareSendsACopyOfTheSound() {
        choose(SHARE);
        // Sharing writes its copy as "sound.mp3" at the root of external storage, apart from the
        // ringtones folder.
        File copy = new File(Environment.getExternalStorageDirectory(), "sound.mp3");
        assertTrue(copy.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thePopupIsDismissedWhenThePlayerPauses() {
        Device.tapRow(activity, 0);
        PopupWindow popup = openPopup();
        Device.idle(500);
        // Playing the row first and waiting 500 ms leaves quickAction.isOn at 1 while the popup is
        // open.
        assertEquals(1, player.adapter.quickAction.isOn);
        // Pausing the activity must close the popup that is still showing.
        Device.controller.pause();
        assertFalse(popup.isShowing());
    }
}
