package com.selnelix.selnelix2018.ringtoneswordcup2018.models;

/**
 * One sound of the list: its position id, title (string resource), sound (raw resource), icon
 * (drawable resource) and the look of its row.
 */
public class Clip {
    public int icon;
    private int id;
    private int title;
    private int resourceId;
    private PlayClip pc;

    /** No clip yet; it still has a row look, so clearing it does nothing harmful. */
    public Clip() {
        this.pc = new PlayClip();
    }

    /**
     * All ints are resource ids; pc is stored as given, so clips built with the same PlayClip also
     * share their row look.
     */
    public Clip(int id, int title, int resourceId, int icon, PlayClip pc) {
        this.id = id;
        this.title = title;
        this.resourceId = resourceId;
        this.icon = icon;
        this.pc = pc;
    }

    public int getId() {
        return id;
    }

    public int getTitle() {
        return title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public PlayClip getPc() {
        return pc;
    }
}
