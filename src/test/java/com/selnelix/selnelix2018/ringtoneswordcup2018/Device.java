package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.android.providers.media.MediaProvider;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;
import com.selnelix.selnelix2018.ringtoneswordcup2018.fragments.PlayerFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * What a device gives the app under Robolectric: the length of its clips (the placeholder tones
 * last eight seconds), a player that answers before it has a file, and a media provider. Then
 * MainActivity starts as Android starts it, and the tests use it as a person would.
 */
public final class Device {
    /**
     * 8000 ms. Tests idle for this long to reach the end of a clip.
     */
    public static final int CLIP_MILLIS = 8000;
    /** Android's hold on the started activity, to pause it as leaving the app does. */
    public static ActivityController<MainActivity> controller;

    private Device() {
    }

    public static MainActivity start() {
        // A new process starts with the class's first value, whatever an earlier test left.
        MainActivity.TIMER = 1;
        // Every player reports a length of CLIP_MILLIS with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
        // Gives each new player a data source at once, so calls made before the app sets a file do
        // not fail on the player's state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("none")));
        // Registers the media provider under the "media" authority, so the app's media queries
        // reach a provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // setup takes the activity through create, start and resume, as a launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks already posted to the main looper without advancing the clock.
        idle(0);
        return controller.get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The entry screen's button, as a person taps it; returns the player then shown. */
    public static PlayerFragment openPlayer(MainActivity activity) {
        activity.findViewById(R.id.button_player).performClick();
        // One second lets the fragment switch and the work it posts finish.
        idle(1000);
        // The player is looked up in the framework fragment manager, not the support one.
        return (PlayerFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentPlayer);
    }

    /** The drawable resource a view's background was made from. */
    public static int backgroundOf(MainActivity activity, int viewId) {
        return shadowOf(activity.findViewById(viewId).getBackground()).getCreatedFromResId();
    }

    /** Scrolls the list to a row and taps it. */
    public static void tapRow(MainActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.grid);
        // Scrolls so the row is laid out. Its child index is its position minus the first visible
        // position.
        list.setSelection(position);
        idle(0);
        // The tap goes to the row's musiclayout, which takes the click instead of the list item.
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.musiclayout).performClick();
        idle(0);
    }
}
