/*
 * Holds the state of one neck cell: its screen rectangle, its string and fret position, its
 * running cell index, and its note number and labels. NineNeck.buildCells and setTuning fill these
 * fields.
 */
package com.jaldazo.android.nl_music_widgets;

import android.graphics.Rect;

public final class FretCell {
	Rect bounds;
	int stringIndex;
	int fretIndex;
	String label;
	String noteName;
	int noteNumber;
    final NineNeck neck;
    int cellIndex;

	public FretCell(NineNeck neck) {
		super();
		this.neck = neck;
		bounds = new Rect();
		label = new String();
		noteName = new String();
	}
}
