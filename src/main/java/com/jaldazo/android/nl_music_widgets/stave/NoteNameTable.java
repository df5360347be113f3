/*
 * Maps integer key indices to ChartEntry records for a treble ("T") or bass ("B") stave. It keeps
 * one table with sharp spellings and one with flat spellings, both under the same keys. The
 * constructor stores the clef and calls populate, which fills both tables. getNote then picks a
 * table by useFlats and returns a new ChartEntry built from the stored one, while setPercent
 * writes a value into the stored entries of both tables. Changes to clef, startIndex or bassOffset
 * take effect only when populate runs again.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import java.util.HashMap;

public final class NoteNameTable 
{
	/**
	 * Twelve spellings starting from C, sharps here and flats in flatNames; populate writes its
	 * note names as literals instead of reading these arrays.
	 */
	private final String[] sharpNames = 
	{ "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };
	private final String[] flatNames = 
	{ "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B" };

	/**
	 * Raw map from an Integer key to a ChartEntry; populate assigns consecutive keys to
	 * consecutive chromatic spellings (A, A#, B, C...), so each key step is one entry.
	 */
	HashMap sharpNotes;
	/**
	 * After populate this holds exactly the keys of sharpNotes, which getNote and setPercent rely
	 * on when they check one map and read the other.
	 */
	HashMap flatNotes;
	
	/**
	 * Key of the first treble entry; with the default 57 the treble tables cover keys 57 to 84, 28
	 * entries each.
	 */
	int  startIndex = 57;
	/**
	 * Chooses which table getNote reads from. getNote does not change it.
	 */
	boolean useFlats = false;
	
	String clef = "T";
	/**
	 * The bass tables start this many keys below startIndex: 57 - 21 = 36, so bass covers 36 to 64
	 * (29 entries), and both clefs put A at key 57 (treble position 0, bass position 12).
	 */
	int bassOffset = 21;

	public NoteNameTable(String clef)
	{
		// clef must be non-null because populate calls clef.equals; any value other than "T" or
		// "B" leaves both tables empty.
		this.clef = clef;
		sharpNotes = new HashMap();
		flatNotes = new HashMap();
		populate();
	}

	public final ChartEntry getNote(int index)
	{
		// Only flatNotes is checked because populate gives both tables the same keys; an unknown
		// index, or a clef other than T or B, yields null.
		if (!flatNotes.containsKey(index))
		{
			return null;
		}
		
		if (useFlats)
		{
			return new ChartEntry((ChartEntry) flatNotes.get(index));
		}
		
		return new ChartEntry((ChartEntry) sharpNotes.get(index));
	}
		
	/**
	 * Rebuilds both tables from scratch, so it must run again after clef, startIndex or bassOffset
	 * change. It also discards any values stored by setPercent.
	 */
	public final void populate()
	{
		// Clearing first stops entries from an earlier clef or startIndex from lingering at keys
		// the new layout does not reuse.
		sharpNotes.clear();
		flatNotes.clear();
		
		int keyindex = startIndex;
		if (clef.equals("T"))
		{
			// The third argument is the stave position, which rises by one per natural letter, so
			// a sharp shares the position of the natural below it (A and A# both 0). The int array
			// is passed only for positions 0 to 2 and 14 to 16. Example: getNote(60) with
			// startIndex 57 is the fourth entry, C at position 2.
			sharpNotes.put(keyindex++, new ChartEntry("A", "", 0, new int[] {0, 2}));
			sharpNotes.put(keyindex++, new ChartEntry("A#", "#", 0, new int[] {0, 2}));
			sharpNotes.put(keyindex++, new ChartEntry("B", "", 1, new int[] {2}));
			sharpNotes.put(keyindex++, new ChartEntry("C", "", 2, new int[] {2}));
			sharpNotes.put(keyindex++, new ChartEntry("C#", "#", 2, new int[] {2}));
			sharpNotes.put(keyindex++, new ChartEntry("D", "", 3));
			sharpNotes.put(keyindex++, new ChartEntry("D#", "#", 3));
			sharpNotes.put(keyindex++, new ChartEntry("E", "", 4));
			sharpNotes.put(keyindex++, new ChartEntry("F", "", 5));
			sharpNotes.put(keyindex++, new ChartEntry("F#", "#", 5));
			sharpNotes.put(keyindex++, new ChartEntry("G", "", 6));
			sharpNotes.put(keyindex++, new ChartEntry("G#", "#", 6));
			sharpNotes.put(keyindex++, new ChartEntry("A", "", 7));
			sharpNotes.put(keyindex++, new ChartEntry("A#", "#", 7));
			sharpNotes.put(keyindex++, new ChartEntry("B", "", 8));

			sharpNotes.put(keyindex++, new ChartEntry("C", "", 9));
			sharpNotes.put(keyindex++, new ChartEntry("C#", "#", 9));
			sharpNotes.put(keyindex++, new ChartEntry("D", "", 10));
			sharpNotes.put(keyindex++, new ChartEntry("D#", "#", 10));
			sharpNotes.put(keyindex++, new ChartEntry("E", "", 11));
			sharpNotes.put(keyindex++, new ChartEntry("F", "", 12));
			sharpNotes.put(keyindex++, new ChartEntry("F#", "#", 12));
			sharpNotes.put(keyindex++, new ChartEntry("G", "", 13));
			sharpNotes.put(keyindex++, new ChartEntry("G#", "#", 13));
			sharpNotes.put(keyindex++, new ChartEntry("A", "", 14, new int[] {14}));
			sharpNotes.put(keyindex++, new ChartEntry("A#", "#", 14, new int[] {14}));
			sharpNotes.put(keyindex++, new ChartEntry("B", "", 15, new int[] {14}));
			sharpNotes.put(keyindex++, new ChartEntry("C", "", 16, new int[] {16, 14}));
			
			// Restarting at startIndex gives the flat table the same 28 keys as the sharp table,
			// one spelling per key.
			keyindex = startIndex;
			flatNotes.put(keyindex++, new ChartEntry("A", "", 0, new int[] {0, 2}));
			// In the flat table a flat shares the position of the natural above it, so Bb and B
			// are both position 1, whereas the sharp table puts A# at 0.
			flatNotes.put(keyindex++, new ChartEntry("Bb", "b", 1, new int[] {2}));
			flatNotes.put(keyindex++, new ChartEntry("B", "", 1, new int[] {2}));
			flatNotes.put(keyindex++, new ChartEntry("C", "", 2, new int[] {2}));
			flatNotes.put(keyindex++, new ChartEntry("Db", "b", 3));
			flatNotes.put(keyindex++, new ChartEntry("D", "", 3));
			flatNotes.put(keyindex++, new ChartEntry("Eb", "b", 4));
			flatNotes.put(keyindex++, new ChartEntry("E", "", 4));
			flatNotes.put(keyindex++, new ChartEntry("F", "", 5));
			flatNotes.put(keyindex++, new ChartEntry("Gb", "b", 6));
			flatNotes.put(keyindex++, new ChartEntry("G", "", 6));
			flatNotes.put(keyindex++, new ChartEntry("Ab", "b", 7));
			flatNotes.put(keyindex++, new ChartEntry("A", "", 7));
			flatNotes.put(keyindex++, new ChartEntry("Bb", "b", 8));
			flatNotes.put(keyindex++, new ChartEntry("B", "", 8));

			flatNotes.put(keyindex++, new ChartEntry("C", "", 9));
			flatNotes.put(keyindex++, new ChartEntry("Db", "b", 10));
			flatNotes.put(keyindex++, new ChartEntry("D", "", 10));
			flatNotes.put(keyindex++, new ChartEntry("Eb", "b", 11));
			flatNotes.put(keyindex++, new ChartEntry("E", "", 11));
			flatNotes.put(keyindex++, new ChartEntry("F", "", 12));
			flatNotes.put(keyindex++, new ChartEntry("Gb", "b", 13));
			flatNotes.put(keyindex++, new ChartEntry("G", "", 13));
			flatNotes.put(keyindex++, new ChartEntry("Ab", "b", 14, new int[] {14}));
			flatNotes.put(keyindex++, new ChartEntry("A", "", 14, new int[] {14}));
			flatNotes.put(keyindex++, new ChartEntry("Bb", "b", 15, new int[] {14}));
			flatNotes.put(keyindex++, new ChartEntry("B", "", 15, new int[] {14}));
			flatNotes.put(keyindex++, new ChartEntry("C", "", 16, new int[] {16, 14}));
		}
		else if (clef.equals("B"))
		{
			// The bass list runs from C at position 0 to E at 16 over 29 keys; for example key 57
			// is the 22nd entry, A at position 12, matching the treble A at key 57.
			keyindex = startIndex - bassOffset;
			sharpNotes.put(keyindex++, new ChartEntry("C", "", 0, new int[] {0, 2}));
			sharpNotes.put(keyindex++, new ChartEntry("C#", "#", 0, new int[] {0, 2}));
			sharpNotes.put(keyindex++, new ChartEntry("D", "", 1, new int[] {2}));
			sharpNotes.put(keyindex++, new ChartEntry("D#", "#", 1, new int[] {2}));
			sharpNotes.put(keyindex++, new ChartEntry("E", "", 2, new int[] {2}));
			sharpNotes.put(keyindex++, new ChartEntry("F", "", 3));
			sharpNotes.put(keyindex++, new ChartEntry("F#", "#", 3));
			sharpNotes.put(keyindex++, new ChartEntry("G", "", 4));
			sharpNotes.put(keyindex++, new ChartEntry("G#", "#", 4));
			sharpNotes.put(keyindex++, new ChartEntry("A", "", 5));
			sharpNotes.put(keyindex++, new ChartEntry("A#", "#", 5));
			sharpNotes.put(keyindex++, new ChartEntry("B", "", 6));
			sharpNotes.put(keyindex++, new ChartEntry("C", "", 7));
			sharpNotes.put(keyindex++, new ChartEntry("C#", "#", 7));
			sharpNotes.put(keyindex++, new ChartEntry("D", "", 8));
			sharpNotes.put(keyindex++, new ChartEntry("D#", "#", 8));
			sharpNotes.put(keyindex++, new ChartEntry("E", "", 9));

			sharpNotes.put(keyindex++, new ChartEntry("F", "", 10));
			sharpNotes.put(keyindex++, new ChartEntry("F#", "#", 10));
			sharpNotes.put(keyindex++, new ChartEntry("G", "", 11));
			sharpNotes.put(keyindex++, new ChartEntry("G#", "#", 11));
			sharpNotes.put(keyindex++, new ChartEntry("A", "", 12));
			sharpNotes.put(keyindex++, new ChartEntry("A#", "#", 12));
			sharpNotes.put(keyindex++, new ChartEntry("B", "", 13));
			sharpNotes.put(keyindex++, new ChartEntry("C", "", 14, new int[] {14}));
			sharpNotes.put(keyindex++, new ChartEntry("C#", "#", 14, new int[] {14}));
			sharpNotes.put(keyindex++, new ChartEntry("D", "", 15, new int[] {14}));
			sharpNotes.put(keyindex++, new ChartEntry("D#", "#", 15, new int[] {14}));
			sharpNotes.put(keyindex++, new ChartEntry("E", "", 16, new int[] {16, 14}));

			// Same restart as the treble branch, so both bass tables cover keys 36 to 64 with the
			// defaults.
			keyindex = startIndex - bassOffset;
			flatNotes.put(keyindex++, new ChartEntry("C", "", 0, new int[] {0, 2}));
			flatNotes.put(keyindex++, new ChartEntry("Db", "b", 1, new int[] {2}));
			flatNotes.put(keyindex++, new ChartEntry("D", "", 1, new int[] {2}));
			flatNotes.put(keyindex++, new ChartEntry("Eb", "b", 2, new int[] {2}));
			flatNotes.put(keyindex++, new ChartEntry("E", "", 2, new int[] {2}));
			flatNotes.put(keyindex++, new ChartEntry("F", "", 3));
			flatNotes.put(keyindex++, new ChartEntry("Gb", "b", 4));
			flatNotes.put(keyindex++, new ChartEntry("G", "", 4));
			flatNotes.put(keyindex++, new ChartEntry("Ab", "b", 5));
			flatNotes.put(keyindex++, new ChartEntry("A", "", 5));
			flatNotes.put(keyindex++, new ChartEntry("Bb", "b", 6));
			flatNotes.put(keyindex++, new ChartEntry("B", "", 6));
			flatNotes.put(keyindex++, new ChartEntry("C", "", 7));
			flatNotes.put(keyindex++, new ChartEntry("Db", "b", 8));
			flatNotes.put(keyindex++, new ChartEntry("D", "", 8));
			flatNotes.put(keyindex++, new ChartEntry("Eb", "b", 9));
			flatNotes.put(keyindex++, new ChartEntry("E", "", 9));

			flatNotes.put(keyindex++, new ChartEntry("F", "", 10));
			flatNotes.put(keyindex++, new ChartEntry("Gb", "b", 11));
			flatNotes.put(keyindex++, new ChartEntry("G", "", 11));
			flatNotes.put(keyindex++, new ChartEntry("Ab", "b", 12));
			flatNotes.put(keyindex++, new ChartEntry("A", "", 12));
			flatNotes.put(keyindex++, new ChartEntry("Bb", "b", 13));
			flatNotes.put(keyindex++, new ChartEntry("B", "", 13));
			flatNotes.put(keyindex++, new ChartEntry("C", "", 14, new int[] {14}));
			flatNotes.put(keyindex++, new ChartEntry("Db", "b", 15, new int[] {14}));
			flatNotes.put(keyindex++, new ChartEntry("D", "", 15, new int[] {14}));
			// Eb at the top takes position 16 and the same int array as the E above it, since a
			// flat sits on the next natural's position.
			flatNotes.put(keyindex++, new ChartEntry("Eb", "b", 16, new int[] {16, 14}));
			flatNotes.put(keyindex++, new ChartEntry("E", "", 16, new int[] {16, 14}));
		}
		
	}

	// Sets the percent of keyid's entry in both tables, so its sharp and flat spellings agree.
	public final void setPercent(int keyid, float percent)
	{
		// flatNotes is read without its own check because populate fills both tables with the same
		// keys; an unknown keyid changes nothing.
		if (sharpNotes.containsKey(keyid))
		{
			((ChartEntry) sharpNotes.get(keyid)).percent = percent;
			((ChartEntry) flatNotes.get(keyid)).percent = percent;
		}
	}
	
}
