/*
 * Builds the NoteSet of staff positions and names for a key's sharps or flats. Each method takes
 * the first getAccidentalCount() entries of the matching parallel tables in their fixed order. It
 * records the key both in the set and in the shared static currentKey. Bass positions are the
 * treble ones lowered by 2.
 */
package com.jaldazo.android.nl_music_widgets.stave;

public final class KeySignatureNotes {
    /**
     * Parallel arrays: index i of the positions table and of the names table describe the same
     * accidental.
     */
    final static int[] sharpPositions = {12, 9, 13, 10, 7 , 11, 8};
    final static String[] sharpNames = {"F#", "C#", "G#", "D#", "A#", "E#", "B#"};

    final static int[] flatPositions = {8, 11, 7, 10, 6, 9, 5};
    final static String[] flatNames = {"Bb", "Eb", "Ab", "Db", "Gb", "Cb", "Fb"};

    static KeySignature currentKey;

    public static NoteSet sharpNotes(final KeySignature key,String clef) {
        int numberOfSharps;
        NoteSet pattern = new NoteSet();
        currentKey = key;
        pattern.key = key;
        numberOfSharps = key.getAccidentalCount();
        // Any clef other than "T" or "B" leaves both lists empty, though key and currentKey are
        // still set.
        if (clef.equals("T")) {  // Treble
            for (int index = 0; index < numberOfSharps; index++) {
                pattern.positions.add(sharpPositions[index]);
                pattern.names.add(sharpNames[index]);
            }
        } else if (clef.equals("B")) {  // Bass
            for (int index = 0; index < numberOfSharps; index++) {
                // Example: the first sharp, at 12 on treble, goes to 10 on bass.
                pattern.positions.add(sharpPositions[index] - 2);
                pattern.names.add(sharpNames[index]);
            }
        }
        return(pattern);
    }

    public static NoteSet flatNotes(final KeySignature key, String clef) {
        int numberOfFlats;
        NoteSet pattern = new NoteSet();
        currentKey = key;
        pattern.key = key;
        numberOfFlats = key.getAccidentalCount();
        if (clef.equals("T")) {  // Treble
            for (int index = 0; index < numberOfFlats; index++) {
                pattern.positions.add(flatPositions[index]);
                pattern.names.add(flatNames[index]);
            }
        } else if (clef.equals("B")) {  // Bass
            for (int index = 0; index < numberOfFlats; index++) {
                pattern.positions.add(flatPositions[index] - 2);
                pattern.names.add(flatNames[index]);
            }
        }
        return(pattern);
    }
}
