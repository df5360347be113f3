package com.jaldazo.android.nl_music_widgets.stave;

import android.graphics.RectF;

public final class ChartEntry {
    /* A composite of data. All the properties that pertain
     * to the note are in one entry.
     */
    public ChartEntry(String name, String group, int order)
    {
        this.label = name;
        this.order = order;
        this.group = group;
        bounds = new RectF();
        percent = 0.0f;
    }

    /**
     * This form leaves bounds null and percent at 0.
     */
    public ChartEntry(String name, String group, int order, int[] values)
    {
        this.label = name;
        this.order = order;
        this.group = group;
        this.values = values;
    }

    // Copy an already created entry
    public ChartEntry(ChartEntry entry)
    {
        this.label = entry.label;
        this.order = entry.order;
        this.group = entry.group;
        this.percent = entry.percent;
        // An empty values array is not copied, so the copy's values stays null.
        if (entry.values != null && entry.values.length > 0) {
            // Copy the array, producing a new independent array
            this.values = entry.values.clone();
        }
        // The copy always has a non-null bounds object, separate from the source's.
        if (entry.bounds != null) {
            this.bounds = new RectF(entry.bounds);
        }
        else {
            bounds = new RectF();
        }
    }

    public String label; // The title
    public RectF bounds;   // Box
    public int order;      // Display order of the data
    public String  group; // The group: sharp/flat or natural
    // A memo of the percentage correct
    public float percent;
    public int[] values;
}
