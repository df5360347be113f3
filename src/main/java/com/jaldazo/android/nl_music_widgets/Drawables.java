/*
 * Maps drawable names to integer resource identifiers held in non-final public static fields, so
 * callers can refer to a drawable by field name where the platform expects a resource ID. The
 * values rise by one in declaration order from bass_clef to tclef. Because the fields are not
 * final, any code can reassign one, and every later reader then gets the new value.
 */
package com.jaldazo.android.nl_music_widgets;

public final class Drawables  {
	public static int bass_clef = 2130837504;
	public static int control_buttons = 2130837505;
	public static int db_delete = 2130837506;
	public static int emo_im_cool = 2130837507;
	public static int emo_im_embarrassed = 2130837508;
	public static int emo_im_happy = 2130837509;
	public static int emo_im_sad = 2130837510;
	public static int emo_im_undecided = 2130837511;
	public static int flat = 2130837512;
	public static int full_note = 2130837513;
	public static int ic_cab_done_holo_dark = 2130837514;
	public static int ic_delete = 2130837515;
	public static int ic_launcher = 2130837516;
	public static int ic_media_play = 2130837517;
	public static int ic_media_stop = 2130837518;
	public static int ic_menu_help = 2130837519;
	public static int ic_menu_preferences = 2130837520;
	public static int ic_menu_sort_by_size = 2130837521;
	public static int misc = 2130837522;
	public static int natural = 2130837523;
	public static int rounded_hintview = 2130837524;
	public static int rounded_statsview = 2130837525;
	public static int rounded_textview = 2130837526;
	public static int rounded_textview_blue = 2130837527;
	public static int rounded_view = 2130837528;
	public static int rounded_view_time = 2130837529;
	public static int sharpe = 2130837530;
	public static int tclef = 2130837531;
}
