/*
 * Holds color resource identifiers as non-final public static ints. NineNeck.initState passes nine
 * of them to getResources().getColor to set its neck, string, fret, nut, marker, label-circle and
 * selection colors.
 */
package com.jaldazo.android.nl_music_widgets;

public final class Colors {
	public static int fanfold_dk_green = 2131230720;
	public static int led_green = 2131230721;
	public static int led_red = 2131230722;
	public static int main_screen = 2131230723;

	public static int neck_dark = 2131230724;
	public static int string = 2131230725;
	public static int fret = 2131230726;
	public static int label_circle = 2131230727;
	public static int mega_red = 2131230728;
	public static int fret_marker = 2131230729;
	public static int same_pitch = 2131230730;
	public static int same_name = 2131230731;
	public static int nut = 2131230732;
	public static int hint_red = 2131230733;
	public static int hint_green = 2131230734;
	public static int hint_blue = 2131230735;
	public static int hint_grey = 2131230736;
}
