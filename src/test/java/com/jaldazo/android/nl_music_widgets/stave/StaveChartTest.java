/*
 * Fills the stats table with four notes' results, shows a StaveChart over them, and taps its clef
 * and right-hand corners, checking after each tap which entries have a box, with label, staff
 * order and height.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;

import com.jaldazo.android.nl_music_widgets.Host;
import com.jaldazo.android.nl_music_widgets.StatsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The chart is 220 px high, with its staff lines from y = 64 to y = 152 and its clef left of
 * x = 63.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaveChartTest {

	/** J5 */
	@Test
	public void eachBoxShowsItsNotesPercentCorrectOnEveryPage() {
		Activity activity = Host.activity();
		SQLiteDatabase db = new StatsStore(activity).getWritableDatabase();
		// Heights are percent correct of 220 px: 3 of 4 gives 165, 1 of 2 gives 110, 1 of 4 gives
		// 55, and D, with no answers, gets no box.
		record(db, "C", 60, 3, 1);
		record(db, "C#", 61, 1, 1);
		record(db, "D", 62, 0, 0);
		record(db, "Eb", 63, 1, 3);
		db.close();
		StaveChart chart = new StaveChart(activity, null);
		Host.show(chart, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A tap left of the clef's edge toggles the clef; C is order 14 in the bass clef and 2 in
		// the treble.
		Host.tap(chart, 20, 100);
		assertEquals("B", chart.getClef());
		assertEquals("C14:165", boxes(chart));
		Host.tap(chart, 20, 100);
		assertEquals("C2:165", boxes(chart));
		// Taps low on the right step the page from naturals to sharps to flats and round; D# shows
		// note 63's record, Eb's.
		Host.tap(chart, 200, 200);
		assertEquals("C#2:110 D#3:55", boxes(chart));
		Host.tap(chart, 200, 200);
		assertEquals("Db3:110 Eb4:55", boxes(chart));
		Host.tap(chart, 200, 200);
		assertEquals("C2:165", boxes(chart));
		// A tap high on the right steps the page back.
		Host.tap(chart, 200, 30);
		assertEquals("Db3:110 Eb4:55", boxes(chart));
	}

	private static void record(SQLiteDatabase db, String name, int note, int correct, int wrong) {
		db.execSQL("INSERT INTO stats (name, note, correct, wrong) VALUES (?, ?, ?, ?)",
				new Object[] {name, note, correct, wrong});
	}

	/** The boxes with a height, as label, order and height. */
	private static String boxes(StaveChart chart) {
		StringBuilder shown = new StringBuilder();
		for (Object item : chart.selectedEntries) {
			ChartEntry entry = (ChartEntry) item;
			if (entry.bounds.height() > 0) {
				shown.append(shown.length() > 0 ? " " : "").append(entry.label).append(entry.order)
						.append(':').append((int) entry.bounds.height());
			}
		}
		return shown.toString();
	}
}
