/*
 * KeySignatureNotes fills these lists in step: names.get(i) labels the accidental at
 * positions.get(i).
 */
package com.jaldazo.android.nl_music_widgets.stave;

import java.util.ArrayList;

public final class NoteSet {
    public KeySignature key;
    ArrayList names, positions;

    public NoteSet()
    {
        names = new ArrayList();
        positions = new ArrayList();
    }
}
