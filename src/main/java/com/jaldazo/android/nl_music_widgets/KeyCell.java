/*
 * Holds one keyboard key's rectangle, index, and pressed and highlighted flags, which start
 * cleared; its owning keyboard is fixed when the key is built.
 */
package com.jaldazo.android.nl_music_widgets;

import android.graphics.Rect;

public final class KeyCell {
	final NineKeyboard keyboard;
	Rect bounds;
	int index;
	Boolean pressed;
	Boolean highlighted;
	public KeyCell(NineKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
		bounds = new Rect();
		index = 0;
		pressed = false;
		highlighted = false;
	}
}
