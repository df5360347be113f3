/*
 * Checks that StopWatch's display, the TextView with id acc_bin, shows the number given to
 * setContents padded to at least two digits.
 */
package com.jaldazo.android.nl_music_widgets;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

	/** J6 */
	@Test
	public void showsItsContentsWithAtLeastTwoDigits() {
		StopWatch watch = new StopWatch(Host.activity());
		TextView display = (TextView) watch.findViewById(Ids.acc_bin);

		watch.setContents(7);
		assertEquals("07", display.getText().toString());
		// A three-digit number shows whole, so the padding only sets a minimum width.
		watch.setContents(123);
		assertEquals("123", display.getText().toString());
	}
}
