/*
 * Exposes three mutable static int ids, one per menu name.
 */
package com.jaldazo.android.nl_music_widgets;

public final class MenuIds {
    public static int main_menu = 2131427328;
    public static int quiz_menu = 2131427329;
    public static int statsdisplay_menu = 2131427330;
}
