package com.jaldazo.android.nl_music_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineNeckTest {

	private final Activity activity = Host.activity();

	/** J1: at 480x300 there are 6 frets of 80 px along and 6 strings of 55 px across. */
	@Test
	public void aTouchSelectsTheNoteOfItsFretUntilReleaseUnlessHeld() {
		NineNeck neck = new NineNeck(activity);
		Host.show(neck, 480, 300);

		Host.press(neck, 3 * 80 + 40, 27);
		assertEquals(67, neck.selectedNote);
		assertEquals("G", neck.noteName(neck.selectedNote));
		Host.release(neck, 3 * 80 + 40, 27);
		assertEquals(-1, neck.selectedNote);

		// The last fret of the last string, low E
		neck.setHold(true);
		Host.tap(neck, 5 * 80 + 40, 5 * 55 + 27);
		assertEquals(45, neck.selectedNote);
	}

	/** J2: at 480x400 six strings are 66 px apart, four strings 80 px. */
	@Test
	public void eachTuningGivesItsStringsAndOpenNotes() {
		NineNeck neck = new NineNeck(activity);
		neck.setHold(true);
		Host.show(neck, 480, 400);

		neck.setTuning(activity.getString(StringIds.guitar_dadgad));
		assertOpenStrings(neck, 66, 62, 57, 55, 50, 45, 38);
		neck.setTuning(activity.getString(StringIds.bass_guitar));
		assertOpenStrings(neck, 80, 43, 38, 33, 28);
		neck.setTuning(activity.getString(StringIds.Ukulele_GCEA));
		assertOpenStrings(neck, 80, 69, 64, 60, 67);
		neck.setTuning(activity.getString(StringIds.guitar_standard));
		assertOpenStrings(neck, 66, 64, 59, 55, 50, 45, 40);
		neck.setTuning(activity.getString(StringIds.Ukulele_GCEA));
		neck.setTuning("Banjo");
		assertOpenStrings(neck, 66, 64, 59, 55, 50, 45, 40);
	}

	/** Touches fret 0 of each string, then where one more string would lie. */
	private static void assertOpenStrings(NineNeck neck, int stringWidth, int... openNotes) {
		for (int i = 0; i <= openNotes.length; i++) {
			Host.tap(neck, 40, i * stringWidth + stringWidth / 2);
			assertEquals(i < openNotes.length ? openNotes[i] : -1, neck.selectedNote);
		}
	}

	@Test
	public void rotatedFromItsAttributesTheFretsRunDownTheView() {
		NineNeck neck = new NineNeck(activity, Robolectric.buildAttributeSet()
				.addAttribute(NeckStyleable.NineNeck[NeckStyleable.NineNeck_rotated], "true").build());
		neck.setHold(true);
		Host.show(neck, 300, 480);

		// Strings run across in reverse order, 55 px apart; fret 3 is 240 to 320 px down.
		Host.tap(neck, 27, 280);
		assertEquals(43, neck.selectedNote);
		Host.tap(neck, 5 * 55 + 10, 40);
		assertEquals(64, neck.selectedNote);
	}

	/** Target frets are found by their names, so only with flat names does "Db" light fret 2. */
	@Test
	public void withShowAsFlatTheFretsAreNamedWithFlats() {
		NineNeck neck = new NineNeck(activity);
		neck.setShow_as_flat(true);
		neck.setTarget_note("Db");
		Host.show(neck, 480, 300);

		Bitmap drawn = Host.draw(neck);
		int neckColor = activity.getColor(Colors.neck_dark);
		assertEquals(neckColor, drawn.getPixel(2 * 80 + 5, 5));
		assertNotEquals(neckColor, drawn.getPixel(1 * 80 + 5, 5));
	}
}
