/*
 * Holds a note's index on a stave with start and end points; the copy constructor makes new
 * Points, so editing one copy leaves the other unchanged.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import android.graphics.Point;

public final class NotePosition {
    final NineStave stave;
    int index;
    Point start, end;
    public NotePosition(NineStave stave) {
        this.stave = stave;
        start = new Point();
        end = new Point();
    }
    public NotePosition(NineStave stave, NotePosition other) {
        this.stave = stave;
        index = other.index;
        start = new Point(other.start);
        end = new Point(other.end);
    }
}
