/*
 * Groups the fret cells of one neck string, in the order NineNeck adds them.
 */
package com.jaldazo.android.nl_music_widgets;

import java.util.ArrayList;

public final class StringColumn {
	final NineNeck neck;
	ArrayList cells;

    public StringColumn(NineNeck neck) {
        super();
        this.neck = neck;
        cells = new ArrayList();
    }
}
