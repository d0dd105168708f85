/*
 * Bundles the six views of one list row so they can be kept together and read back through
 * getters. All fields are final and set once in the constructor, so a holder always points to the
 * views it was made with; a row with other views needs a new holder.
 */
package com.selnelix.selnelix2018.ringtoneswordcup2018.models;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one list row, kept in the row's tag.
 */
public class ClipHolder {
    private final ImageView imgIcon;
    private final ImageView more_options;
    private final RelativeLayout musiclayout;
    private final TextView textview1;
    private final TextView music_playing;
    private final LinearLayout is_playing;

    /**
     * Takes the views in the order of the fields; none is checked for null.
     */
    public ClipHolder(ImageView imgIcon, ImageView more_options, RelativeLayout musiclayout,
                      TextView textview1, TextView music_playing, LinearLayout is_playing) {
        this.imgIcon = imgIcon;
        this.more_options = more_options;
        this.musiclayout = musiclayout;
        this.textview1 = textview1;
        this.music_playing = music_playing;
        this.is_playing = is_playing;
    }

    public ImageView getImgIcon() {
        return imgIcon;
    }

    public ImageView getMore_options() {
        return more_options;
    }

    public RelativeLayout getMusiclayout() {
        return musiclayout;
    }

    public TextView getTextview1() {
        return textview1;
    }

    public TextView getMusic_playing() {
        return music_playing;
    }

    public LinearLayout getIs_playing() {
        return is_playing;
    }
}
