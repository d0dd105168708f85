/*
 * Robolectric tests of the sleep timer on the player, with the first clip playing from the @Before
 * step. The timer button starts TimerItemsActivity for a result. choose() turns its wheel to an
 * index, presses a button and passes the chooser's result code and intent back to MainActivity by
 * hand. The checks then read the countdown in TimeTextView, the background of the timer button and
 * the state of the MediaPlayer. The indexes used map as follows: 0 is 30 seconds, 2 shows 05:00, 7
 * means unlimited and 8 disables the timer.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.TimerItemsActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.fragments.PlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private MainActivity activity;
    private PlayerFragment player;

    @Before
    public void playAClip() {
        activity = Device.start();
        player = Device.openPlayer(activity);
        Device.tapRow(activity, 0);
    }

    /** Opens the chooser from the timer button, as the player does. */
    private TimerItemsActivity openChooser() {
        activity.findViewById(R.id.button_set_timer).performClick();
        // The chooser must be started for a result, and TIMER must be 0 at that moment.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TimerItemsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, MainActivity.TIMER);
        // The chooser is built from the captured intent and taken through setup, so its wheel and
        // buttons exist before the test taps them.
        return Robolectric.buildActivity(TimerItemsActivity.class, started.intent).setup().get();
    }

    /** Taps the item below the current one until the wheel shows the given index, then presses the button. */
    private void choose(TimerItemsActivity chooser, int index, int buttonId) {
        WheelView wheel = (WheelView) chooser.findViewById(R.id.country);
        // The wheel only moves forward by tapping child 2, so an index the wheel cannot reach
        // keeps this loop running forever.
        while (wheel.getCurrentItem() != index) {
            wheel.getChildAt(2).performClick();
        }
        chooser.findViewById(buttonId).performClick();
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result code and intent to MainActivity as the system would deliver a
        // result.
        shadowOf(activity).receiveResult(new Intent(activity, TimerItemsActivity.class),
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Device.idle(0);
    }

    private String timeText() {
        return ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString();
    }

    private int timerButton() {
        // The value is compared with drawable ids such as R.drawable.timer_actif.
        return Device.backgroundOf(activity, R.id.button_set_timer);
    }

    @Test
    public void chosenDurationCountsDownAndStopsTheClip() {
        activity.findViewById(R.id.buttonrepeat).performClick();
        TimerItemsActivity chooser = openChooser();
        WheelView wheel = (WheelView) chooser.findViewById(R.id.country);
        // The wheel shows three children; the first two are labelled "30 sec" and "1 min".
        assertEquals(3, wheel.getChildCount());
        assertEquals("30 sec", ((TextView) wheel.getChildAt(0)).getText().toString());
        assertEquals("1 min", ((TextView) wheel.getChildAt(1)).getText().toString());
        wheel.getChildAt(0).performClick();
        assertEquals(0, wheel.getCurrentItem());
        chooser.findViewById(R.id.button_set).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The "time" extra carries the wheel index, 0 here; -1 would mean the extra is missing.
        assertEquals(0, shadowOf(chooser).getResultIntent().getIntExtra("time", -1));
        shadowOf(activity).receiveResult(new Intent(activity, TimerItemsActivity.class),
                Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Device.idle(0);
        assertEquals(1, MainActivity.TIMER);
        assertEquals(R.drawable.timer_actif, timerButton());
        assertTrue(timeText().startsWith("00:"));

        Device.idle(20000);
        assertTrue(player.getM_player().isPlaying());
        // The text is compared as a string, which works because "mm:ss" is zero-padded: after 20 s
        // of 30, "00:10" falls strictly between "00:00" and "00:11".
        assertTrue(timeText().compareTo("00:00") > 0 && timeText().compareTo("00:11") < 0);
        // 20 + 11 = 31 s passes the 30 s limit, so the clip has stopped, the text reads 00:00 and
        // the button is inactive.
        Device.idle(11000);
        assertFalse(player.getM_player().isPlaying());
        assertEquals("00:00", timeText());
        assertEquals(R.drawable.timer_inactif, timerButton());
    }

    @Test
    public void closingTheScreenReleasesThePlayerAndEndsItsUpdatesAndCountdown() {
        choose(openChooser(), 0, R.id.button_set);
        MediaPlayer playing = player.getM_player();
        // A released player refuses every call, as on a device.
        shadowOf(playing).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Device.controller.pause().stop().destroy();
        // State END means the player was released when the screen was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // The 31 s wait passes the 30 s countdown; any update or countdown call that still reached
        // the released player would throw and fail the test.
        Device.idle(31000);
    }

    @Test
    public void cancelChangesNothingOnThePlayer() {
        TimerItemsActivity chooser = openChooser();
        // Even after the wheel is turned to index 2, cancel returns RESULT_CANCELED and leaves the
        // text, the button and the player screen as they were.
        choose(chooser, 2, R.id.button_cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertEquals("00:00", timeText());
        assertEquals(R.drawable.timer_inactif, timerButton());
        assertFalse(activity.getFragmentManager().findFragmentById(R.id.fragmentPlayer).isHidden());
    }

    @Test
    public void unlimitedShowsDashesAndStartsNoCountdown() {
        choose(openChooser(), 7, R.id.button_set);
        // Unlimited shows dashes, and after 5 s they have not changed, so no countdown is running.
        assertEquals("--:--", timeText());
        Device.idle(5000);
        assertEquals("--:--", timeText());
        assertEquals(R.drawable.timer_actif, timerButton());
    }

    @Test
    public void disableStartsNoCountdownAndTurnsLoopingOff() {
        player.getM_player().setLooping(true);
        choose(openChooser(), 8, R.id.button_set);
        assertEquals("00:00", timeText());
        // Disabling the timer turns looping off but does not stop the clip that is playing.
        assertFalse(player.getM_player().isLooping());
        assertTrue(player.getM_player().isPlaying());
    }

    @Test
    public void aNewChoiceReplacesTheCountdownAndMinutesShowAsMmSs() {
        choose(openChooser(), 0, R.id.button_set);
        choose(openChooser(), 2, R.id.button_set);
        // The second choice replaces the 30 s countdown with a 5-minute one.
        assertEquals("05:00", timeText());
        Device.idle(61000);
        // 300 − 61 = 239 s, which is shown as "03:59"; the old 30 s countdown would have reached
        // 00:00 by then.
        assertEquals("03:59", timeText());
        assertEquals(R.drawable.timer_actif, timerButton());
    }
}
