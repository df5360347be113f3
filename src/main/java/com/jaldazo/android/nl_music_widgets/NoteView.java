/*
 * Base view for note widgets. It turns note numbers into names using sharp or flat spelling, and
 * holds the selected note (-1 for none), the labelKeys flag, the lowest displayed note and an
 * event listener.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class NoteView extends View implements View.OnClickListener {

	protected final String[] sharpNames = { "C", "C#", "D", "D#", "E", "F",
			"F#", "G", "G#", "A", "A#", "B" };
	protected final String[] flatNames = { "C", "Db", "D", "Eb", "E", "F",
			"Gb", "G", "Ab", "A", "Bb", "B" };
	boolean showAsFlat = false;
	protected boolean labelKeys = false;
	protected int selectedNote = -1;

	protected int firstNote = 60;
	protected NoteEventListener eventListener;
	
	// Constructor
	public NoteView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	public NoteView(Context context) {
		super(context);
	}

	/**
	 * Returns "" for negative numbers. Otherwise the result depends only on n % 12, so 61 gives
	 * "C#", or "Db" when showAsFlat is set.
	 */
	public final String noteName(int n) {
		// Get names in terms of selected flat/sharp scale

		String name;

		if (n < 0)
			return "";

		if (!showAsFlat) {
			name = sharpNames[n % 12];
		} else {
			name = flatNames[n % 12];
		}

		return name;
	}

	public int getFirst_note() {
		return firstNote;
	}


	public boolean getShowAsFlat() {
		return showAsFlat;
	}

	public void setEventListener(NoteEventListener eventListener) {
		this.eventListener = eventListener;
	}
	/**
	 * Rounds down to a multiple of 12, so the first note is always a C. For example, 65 is stored
	 * as 60.
	 */
	public void setFirst_note(int first_note) {
		// Must always use key of C !
		this.firstNote = (first_note / 12) * 12;
		
	}

	public void setLabel_keys(boolean label_keys) {
		this.labelKeys = label_keys;

		invalidate();
	}

	public void setShow_as_flat(boolean show_as_flat) {
		this.showAsFlat = show_as_flat;
		// Update views
		invalidate();
	}
}
