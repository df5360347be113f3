/*
 * Lists the major keys with up to five sharps or flats, each with its relative minor name, its
 * accidental count and the symbol "#" or "b" for sharp or flat.
 */
package com.jaldazo.android.nl_music_widgets.stave;

public enum KeySignature
{
    /**
     * C major is marked "#" with zero accidentals, so asking for its sharps yields empty lists.
     */
    C_MAJOR(0, "C Maj", "A min","#"),
    G_MAJOR(1, "G Maj", "E min","#"),
    D_MAJOR(2, "D Maj", "B min","#"),
    A_MAJOR(3, "A Maj", "F# min","#"),
    E_MAJOR(4, "E Maj", "C# min","#"),
    B_MAJOR(5, "B Maj", "G# min","#"),
    F_MAJOR(1, "F Maj", "D min", "b"),
    B_FLAT_MAJOR(2, "B Flat Maj", "G min", "b"),
    E_FLAT_MAJOR(3, "E Flat Maj", "C min", "b"),
    A_FLAT_MAJOR(4, "A Flat Maj", "F min", "b"),
    D_FLAT_MAJOR(5, "D Flat Maj", "B Flat min", "b");

    private int accidentalCount;
    private String majorName, minorName;
    private String accidental;

    KeySignature(int accidentalCount, String majorName, String minorName, String accidental) {
        this.accidentalCount = accidentalCount;
        this.majorName = majorName;
        this.minorName = minorName;
        this.accidental = accidental;
    }

    /**
     * KeySignatureNotes takes this many leading entries from its seven-entry tables; every
     * constant here is between 0 and 5.
     */
    final int getAccidentalCount() {
        return accidentalCount;
    }
    public final String getAccidental() { return this.accidental; }

    public final String getMinorName() { return this.minorName; }

    public final String getMajorName() { return this.majorName; }
}
