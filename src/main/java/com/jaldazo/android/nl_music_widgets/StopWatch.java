/*
 * Compound view that inflates Layouts.stopwatch into itself and shows an integer, padded to at
 * least two digits, in the Ids.acc_bin text view. Every constructor calls initViews, so the
 * display exists before setContents can be called.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StopWatch extends RelativeLayout {
	private int contents;
	private TextView display;

	public StopWatch(Context context) {
		super(context);
		initViews();
	}
	public StopWatch(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initViews();
	}
	public StopWatch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(Layouts.stopwatch, this, true);
		// The lookup works only because inflate was passed this as the root and attached the views
		// to it.
		display = this.findViewById(Ids.acc_bin);
	}


	public int getContents() {
		return contents;
	}
	/**
	 * Pads to two characters and turns the spaces into zeros: 7 becomes "07", while 123 stays
	 * "123".
	 */
	public void setContents(int contents) {
		this.contents = contents;
		display.setText(String.format("%2s", Integer.toString(this.contents)).replace(' ', '0'));
	}
}
