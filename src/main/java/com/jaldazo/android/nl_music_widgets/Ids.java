/*
 * Holds view identifiers as non-final public static ints for use with findViewById. Of the shown
 * code, only StopWatch reads one of them. The numeric values do not follow declaration order, so a
 * new entry's position says nothing about its value.
 */
package com.jaldazo.android.nl_music_widgets;

public final class Ids {

	/**
	 * StopWatch.initViews looks this up after inflating Layouts.stopwatch and assigns the result
	 * to a TextView field, so it must name a TextView inside that layout.
	 */
	public static int acc_bin = 2131492897;
	public static int button_practice = 2131492868;
	public static int button_quiz = 2131492869;
	public static int button_buy = 2131492870;
	public static int helpView = 2131492871;
	public static int neck = 2131492872;
	public static int quizlayoutroot = 2131492873;
	public static int layout_main_rel= 2131492874;
	public static int run_stop = 2131492875;
	public static int scores = 2131492876;
	public static int linear_layout_inputdevice = 2131492877;
	public static int keyboard = 2131492878;
	public static int textDebug = 2131492879;
	public static int top_section = 2131492880;
	public static int stave = 2131492881;
	public static int testlay = 2131492882;
	public static int watch = 2131492883;
	public static int ibtn_play = 2131492884;
	public static int textViewScoreWrong = 2131492886;
	public static int image_wrong = 2131492885;
	public static int image_correct = 2131492887;
	public static int textViewScoreCorrect = 2131492888;
	public static int image_PC = 2131492889;
	public static int textViewScorePC = 2131492890;
	public static int toggleButton = 2131492891;
	public static int textView = 2131492892;
	public static int listView = 2131492893;
	public static int horizontalScrollView1 = 2131492894;
	public static int textViewStatsWriteup = 2131492895;
	public static int textStopWatch = 2131492896;
	public static int help = 2131492898;

	public static int prefs = 2131492899;
	public static int delete = 2131492900;
	public static int linear_layout_thing = 2131492864;
	
	
	public static int statsHeader = 2131492865;
	public static int horizontalScrollView = 2131492866;
	public static int stave_chart= 2131492867;
}
