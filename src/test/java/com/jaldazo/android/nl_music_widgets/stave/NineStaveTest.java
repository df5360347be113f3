package com.jaldazo.android.nl_music_widgets.stave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jaldazo.android.nl_music_widgets.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A 300x280 staff: lines 14 px apart from y = 30, so note order k sits at y = 30 + 14 * (16 - k),
 * and the five staff lines lie between y = 86 and y = 198. The treble clef ends near x = 78.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineStaveTest {

	// The placeholder symbols' colours
	static final int NOTE_HEAD = Color.rgb(0, 0, 0);
	static final int SHARP = Color.rgb(211, 47, 47);
	static final int FLAT = Color.rgb(21, 101, 192);
	static final int NATURAL = Color.rgb(46, 125, 50);

	private final NineStave stave = new NineStave(Host.activity());

	public NineStaveTest() {
		Host.show(stave, 300, 280);
	}

	private int drawn(int note, int color) {
		stave.setNote(note);
		return Host.count(Host.draw(stave), color);
	}

	/** J3 */
	@Test
	public void aNoteTakesTheAccidentalsThatItsKeyDoesNotGive() {
		// C major: C sharp takes a sharp, C none
		int oneSharp = drawn(61, SHARP);
		assertTrue(oneSharp > 0);
		assertEquals(0, drawn(60, SHARP));
		assertTrue(drawn(60, NOTE_HEAD) > 0);

		// G major gives F sharp, whose only sharp is the signature's; F takes a natural
		stave.setKeySignature(KeySignatureNotes.sharpNotes(KeySignature.G_MAJOR, "T"));
		assertEquals(oneSharp, drawn(66, SHARP));
		assertEquals(0, drawn(66, NATURAL));
		assertEquals(oneSharp, drawn(65, SHARP));
		assertTrue(drawn(65, NATURAL) > 0);
	}

	/** A flat major's four flats hold D flat, so D flat adds no flat and D takes a natural. */
	@Test
	public void aFlatKeyGivesItsFlatsByName() {
		stave.setKeySignature(KeySignatureNotes.flatNotes(KeySignature.A_FLAT_MAJOR, "T"));
		stave.setShow_as_flat(true);
		int signature = drawn(62, FLAT);
		assertTrue(signature > 0);
		assertTrue(drawn(62, NATURAL) > 0);
		assertEquals(signature, drawn(61, FLAT));
		assertEquals(0, drawn(61, NATURAL));
		assertTrue(drawn(66, FLAT) > signature);
	}

	@Test
	public void aGhostNoteIsDrawnAfterTheNote() {
		stave.setNote(64);
		Bitmap one = Host.draw(stave);
		stave.setGhostNote(67);
		Bitmap two = Host.draw(stave);

		assertEquals(2 * Host.count(one, NOTE_HEAD), Host.count(two, NOTE_HEAD));
		assertTrue(lastColumn(two, NOTE_HEAD) > lastColumn(one, NOTE_HEAD));
	}

	private static int lastColumn(Bitmap bitmap, int color) {
		for (int x = bitmap.getWidth() - 1; x >= 0; x--) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == color) {
					return x;
				}
			}
		}
		return -1;
	}

	/**
	 * A note is drawn 10 px after the clef, and a ledger line reaches a quarter of a note head
	 * (8 px) past each side of the head. Middle C (order 2) takes one at y = 226, the A above the
	 * staff (order 14) one at y = 58; a line drawn between pixel rows inks both rows beside it.
	 */
	@Test
	public void notesOffTheStaffGetLedgerLines() {
		stave.setNote(64);
		Bitmap onTheStaff = Host.draw(stave);
		assertFalse(inked(onTheStaff, 80, 224, 228));
		assertFalse(inked(onTheStaff, 80, 56, 60));

		stave.setNote(60);
		assertTrue(inked(Host.draw(stave), 80, 224, 228));
		stave.setNote(81);
		assertTrue(inked(Host.draw(stave), 80, 56, 60));

		// C sharp's head follows its sharp, and its ledger line still reaches past the head
		stave.setNote(61);
		Bitmap sharp = Host.draw(stave);
		assertTrue(inked(sharp, lastColumn(sharp, NOTE_HEAD) + 1, 224, 228));
	}

	/** Whether anything but white lies in those rows in the 8 px from left. */
	private static boolean inked(Bitmap bitmap, int left, int top, int bottom) {
		for (int y = top; y < bottom; y++) {
			for (int x = left; x < left + 8; x++) {
				if (bitmap.getPixel(x, y) != Color.WHITE) {
					return true;
				}
			}
		}
		return false;
	}

	/** J4 */
	@Test
	public void tapsSwitchTheClefAndInProModeStepTheKey() {
		Host.tap(stave, 30, 140);
		assertEquals("B", stave.getClef());
		assertEquals(36, stave.getStaveRoot());
		Host.tap(stave, 30, 140);
		assertEquals("T", stave.getClef());
		assertEquals(57, stave.getStaveRoot());

		stave.setPro(true);
		Host.tap(stave, 150, 140);
		assertEquals("G Maj", stave.getKeySignatureName());
		assertEquals("G Maj/E min", stave.keySignatureCaption);
		Host.tap(stave, 150, 140);
		assertEquals("D Maj", stave.getKeySignatureName());
		// Nine more taps pass D flat major and come round to C
		for (int i = 0; i < 9; i++) {
			Host.tap(stave, 150, 140);
		}
		assertEquals("C Maj/A min", stave.keySignatureCaption);
	}

	@Test
	public void withoutProModeOrWhenLockedTapsChangeNothing() {
		Host.tap(stave, 150, 140);
		assertEquals("C Maj", stave.getKeySignatureName());

		stave.setPro(true);
		stave.setLock(true);
		Host.tap(stave, 150, 140);
		Host.tap(stave, 30, 140);
		assertEquals("C Maj", stave.getKeySignatureName());
		assertEquals("T", stave.getClef());
	}
}
