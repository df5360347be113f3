package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The keyboard note view that KeyCell belongs to. It draws no keys of its own yet.
 */
public class NineKeyboard extends NoteView {

	public NineKeyboard(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	public NineKeyboard(Context context) {
		super(context);
	}

	/**
	 * Required by View.OnClickListener.
	 */
	@Override
	public void onClick(View widget) {
	}
}
