/*
 * Gives StaveChart's Collections.sort an ascending order on ChartEntry.order, so note boxes are
 * laid out from lowest order leftward.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import java.util.Comparator;

// Orders chart entries by their display order
public final class ChartEntryComparator implements Comparator{
    final StaveChart chart;

    public ChartEntryComparator(StaveChart chart) {
        this.chart = chart;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        int result = 0;
        ChartEntry note1 = (ChartEntry) o1;
        ChartEntry note2 = (ChartEntry) o2;
        // Compares rather than subtracts; equal orders return 0, and a non-ChartEntry argument
        // fails the cast.
        if (note1.order > note2.order) {
            result = 1;
        } else if (note1.order < note2.order) {
           result = -1;
        }
        return (result);
    }
}
