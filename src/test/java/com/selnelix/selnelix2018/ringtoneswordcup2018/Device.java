package com.selnelix.selnelix2018.ringtoneswordcup2018;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.providers.media.MediaProvider;
import com.selnelix.selnelix2018.ringtoneswordcup2018.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What a device gives the app under Robolectric: the length of its clips, a player that answers
 * before it has a file, and a media provider. Then MainActivity starts as Android starts it.
 */
public final class Device {
    public static final int CLIP_MILLIS = 1000;

    private Device() {
    }

    public static MainActivity start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("none")));
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
