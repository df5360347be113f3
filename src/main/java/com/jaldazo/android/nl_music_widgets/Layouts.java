/*
 * Holds layout resource identifiers as public static ints. StopWatch inflates Layouts.stopwatch
 * into itself, so that layout must contain the Ids.acc_bin view.
 */
package com.jaldazo.android.nl_music_widgets;

public final class Layouts {
	public static int choice_screen = 2130903040;
	public static int help = 2130903041;
	public static int main = 2130903042;
	public static int quiz_screen_keys = 2130903043;
	public static int run_stop = 2130903044;
	public static int score_panel = 2130903045;
	public static int show_debug_stats = 2130903046;
	public static int stats_chart = 2130903047;
	public static int stopwatch = 2130903048;

}
