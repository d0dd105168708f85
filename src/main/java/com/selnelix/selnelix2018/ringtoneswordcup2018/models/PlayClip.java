package com.selnelix.selnelix2018.ringtoneswordcup2018.models;

import com.selnelix.selnelix2018.ringtoneswordcup2018.R;

/**
 * How a clip's row looks: the background of its playing indicator, whether that background
 * animates (1) and the title's colour resource. A new one looks like a clip that is not playing.
 */
public class PlayClip {
    /**
     * These defaults are the look of a clip that is not playing. The player tests check that a
     * clip goes back to ic_empty and music_not_playing_text once another row is tapped.
     */
    private int bg = R.drawable.ic_empty;
    /**
     * 0 keeps the background still; only 1 animates it.
     */
    private int animation = 0;
    private int textcolor = R.color.music_not_playing_text;

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }
}
