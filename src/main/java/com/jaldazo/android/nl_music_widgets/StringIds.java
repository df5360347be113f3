/*
 * Maps names for instrument tunings, the app name, preference labels and a stats message to static
 * int ids. The fields are not final, so any code can reassign them.
 */
package com.jaldazo.android.nl_music_widgets;

public final class StringIds {
    /**
     * The four instrument ids rise from guitar_standard to Ukulele_GCEA, which is the reverse of
     * the order they are declared in here.
     */
    public static int Ukulele_GCEA = 2131165187;
    public static int app_name = 2131165188;
    public static int bass_guitar = 2131165186;
    public static int guitar_dadgad = 2131165185;
    public static int guitar_standard = 2131165184;
    public static int pref_adaptive = 2131165196;
    public static int pref_clef_random = 2131165190;
    public static int pref_fret_hint = 2131165201;
    public static int pref_inc_flat = 2131165192;
    public static int pref_inc_sharp = 2131165191;
    public static int pref_instrument = 2131165200;
    public static int pref_label_keyboard = 2131165195;
    public static int pref_label_keysignature = 2131165193;
    public static int pref_label_staff = 2131165194;
    public static int pref_prompt = 2131165197;
    public static int pref_shake = 2131165199;
    public static int pref_sound = 2131165203;
    public static int pref_ss_stave = 2131165202;
    public static int pref_vibrate = 2131165198;
    public static int stats_info = 2131165189;
}
