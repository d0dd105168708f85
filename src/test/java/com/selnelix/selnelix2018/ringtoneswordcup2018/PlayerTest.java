/*
 * Robolectric tests that drive the player screen as a user would, through row taps, button clicks
 * and seek bar drags. They then read the shadow media player, the button backgrounds, the seek bar
 * and the row looks. Before each test a fresh MainActivity starts and the player is opened. Device
 * reports every clip as 8000 ms long, so idling that long reaches a clip's end.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.fragments.PlayerFragment;
import com.selnelix.selnelix2018.ringtoneswordcup2018.models.PlayClip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private MainActivity activity;
    private PlayerFragment player;

    @Before
    public void openPlayer() {
        activity = Device.start();
        player = Device.openPlayer(activity);
    }

    private int playingSound() {
        // The raw resource the current player was given as its source, which identifies the clip
        // being played.
        return shadowOf(player.getM_player()).getSourceResId();
    }

    private int backgroundOf(int viewId) {
        return Device.backgroundOf(activity, viewId);
    }

    /**
     * Idles after the click so work posted to the main looper runs before the assertions.
     */
    private void click(int viewId) {
        activity.findViewById(viewId).performClick();
        Device.idle(0);
    }

    @Test
    public void tappedRowPlaysItsClipAndIsMarked() {
        // Rows count from 0 and sounds from 1: row 2 plays a3.
        Device.tapRow(activity, 2);
        assertEquals(R.raw.a3, playingSound());
        assertTrue(player.getM_player().isPlaying());
        assertEquals(activity.getString(R.string.a3), ((TextView) activity.findViewById(R.id.music_playing)).getText().toString());
        assertEquals(R.drawable.pause, backgroundOf(R.id.ButtonPlayStop));
        // The seek bar's maximum is the clip length that Device reports.
        assertEquals(Device.CLIP_MILLIS, player.seekBar.getMax());
        int progress = player.seekBar.getProgress();
        // One second of simulated time must move the progress forward.
        Device.idle(1000);
        assertTrue(player.seekBar.getProgress() > progress);

        // A row's look lives in its clip's PlayClip, so it can be checked without reading the row
        // views.
        PlayClip third = player.adapter.getItem(2).getPc();
        assertEquals(R.anim.wave_animation, third.getBg());
        assertEquals(R.color.music_playing_text, third.getTextcolor());
        // Tapping another row puts the previous row back to the not-playing defaults.
        Device.tapRow(activity, 3);
        assertEquals(R.drawable.ic_empty, third.getBg());
        assertEquals(R.color.music_not_playing_text, third.getTextcolor());
        assertEquals(R.anim.wave_animation, player.adapter.getItem(3).getPc().getBg());
    }

    @Test
    public void theOldPlayerIsReleasedWhenAnotherClipStarts() {
        // The player that exists before any tap must be released (END) once a clip starts.
        MediaPlayer placeholder = player.getM_player();
        Device.tapRow(activity, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(placeholder).getState());
        MediaPlayer paused = player.getM_player();
        // Pausing does not keep a player alive: starting another clip releases the paused one too.
        click(R.id.ButtonPlayStop);
        Device.tapRow(activity, 1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertTrue(player.getM_player().isPlaying());
    }

    @Test
    public void nextAndPreviousOnlyShowAToastBeforeARowWasTapped() {
        // With no row tapped yet, neither button starts playback, and the expected toast is shown.
        click(R.id.buttonnext);
        click(R.id.buttonprevious);
        assertEquals(activity.getString(R.string.first_time_next_previous), ShadowToast.getTextOfLatestToast());
        assertFalse(player.getM_player().isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAtTheEndsOfTheList() {
        Device.tapRow(activity, 0);
        // Previous from row 0 wraps to the last clip, a35; next from there wraps to a1.
        click(R.id.buttonprevious);
        assertEquals(R.raw.a35, playingSound());
        click(R.id.buttonnext);
        assertEquals(R.raw.a1, playingSound());
        click(R.id.buttonnext);
        assertEquals(R.raw.a2, playingSound());
    }

    @Test
    public void noRepeatStopsAndRewindsWhenTheClipEnds() {
        // The repeat button starts in no-repeat mode.
        assertEquals(R.drawable.no_repeat, backgroundOf(R.id.buttonrepeat));
        Device.tapRow(activity, 5);
        // Idling one clip length reaches the end: playback stops, rewinds to 0, and the button
        // shows play.
        Device.idle(Device.CLIP_MILLIS);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals(R.drawable.play, backgroundOf(R.id.ButtonPlayStop));
    }

    @Test
    public void repeatAllPlaysTheNextClipThroughTheLastOneAndWraps() {
        // One repeat click selects repeat all.
        click(R.id.buttonrepeat);
        assertEquals(R.drawable.repeat_all, backgroundOf(R.id.buttonrepeat));
        // Row 33 plays a34; its end starts a35, and the end of a35 wraps to a1.
        Device.tapRow(activity, 33);
        Device.idle(Device.CLIP_MILLIS);
        assertEquals(R.raw.a35, playingSound());
        Device.idle(Device.CLIP_MILLIS);
        assertEquals(R.raw.a1, playingSound());
        assertTrue(player.getM_player().isPlaying());
    }

    @Test
    public void repeatOnePlaysTheSameClipAgain() {
        // Two clicks select repeat one, so the end of a6 starts a6 again.
        click(R.id.buttonrepeat);
        click(R.id.buttonrepeat);
        assertEquals(R.drawable.repeat_one, backgroundOf(R.id.buttonrepeat));
        Device.tapRow(activity, 5);
        Device.idle(Device.CLIP_MILLIS);
        assertEquals(R.raw.a6, playingSound());
        assertTrue(player.getM_player().isPlaying());
    }

    @Test
    public void shufflePlaysClipsOfTheListAndTheButtonCyclesBack() {
        for (int i = 0; i < 3; i++) {
            click(R.id.buttonrepeat);
        }
        assertEquals(R.drawable.shuffle, backgroundOf(R.id.buttonrepeat));
        Device.tapRow(activity, 5);
        // Twelve clip ends in shuffle; after each one a clip of the list must be playing.
        for (int i = 0; i < 12; i++) {
            Device.idle(Device.CLIP_MILLIS);
            assertTrue(player.getM_player().isPlaying());
            int sound = playingSound();
            // Accepts any sound id that falls in either range, a1 to a9 or a10 to a35.
            assertTrue(sound >= R.raw.a1 && sound <= R.raw.a9 || sound >= R.raw.a10 && sound <= R.raw.a35);
        }
        // A fourth click returns to no repeat: the button cycles through four modes.
        click(R.id.buttonrepeat);
        assertEquals(R.drawable.no_repeat, backgroundOf(R.id.buttonrepeat));
    }

    @Test
    public void pauseKeepsThePositionAndStopRewinds() {
        Device.tapRow(activity, 1);
        click(R.id.ButtonPlayStop);
        // Pausing keeps a nonzero position; two seconds later neither the position nor the seek
        // bar has moved.
        int position = player.getM_player().getCurrentPosition();
        assertTrue(position > 0);
        assertEquals(R.drawable.play, backgroundOf(R.id.ButtonPlayStop));
        Device.idle(2000);
        assertEquals(position, player.getM_player().getCurrentPosition());
        assertEquals(position, player.seekBar.getProgress());

        click(R.id.ButtonPlayStop);
        assertTrue(player.getM_player().isPlaying());
        assertEquals(R.drawable.pause, backgroundOf(R.id.ButtonPlayStop));
        // Unlike pause, stop rewinds to 0 and resets the time text.
        click(R.id.media_stop);
        assertFalse(player.getM_player().isPlaying());
        assertEquals(0, player.getM_player().getCurrentPosition());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString());
        assertEquals(R.drawable.play, backgroundOf(R.id.ButtonPlayStop));
    }

    private void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        // Maps the fraction onto the track inside the bar's padding, at the bar's vertical middle.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        // A down, two moves and an up at one point, all with the same event time, make one touch
        // gesture.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        Device.idle(0);
    }

    @Test
    public void draggingTheSeekBarMovesPlaybackOnlyWhilePlaying() {
        Device.tapRow(activity, 1);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekBar);
        drag(bar, 0.1f);
        int position = player.getM_player().getCurrentPosition();
        // A drag to 10% while playing moves playback close to the bar's progress, within 200 ms,
        // and below a quarter of the clip (2000 ms).
        assertTrue(Math.abs(position - bar.getProgress()) < 200);
        assertTrue(position < Device.CLIP_MILLIS / 4);

        click(R.id.ButtonPlayStop);
        // While paused, a drag to 90% leaves the playback position unchanged.
        drag(bar, 0.9f);
        assertEquals(position, player.getM_player().getCurrentPosition());
    }
}
