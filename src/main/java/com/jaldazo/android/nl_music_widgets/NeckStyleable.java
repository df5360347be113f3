/*
 * Declares a one-element static int array and a mutable static int set to zero.
 */
package com.jaldazo.android.nl_music_widgets;

public final class NeckStyleable {
    public static final int[] NineNeck = {2130771968};
    public static int NineNeck_rotated = 0;
}
