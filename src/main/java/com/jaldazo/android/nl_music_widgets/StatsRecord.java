package com.jaldazo.android.nl_music_widgets;

/**
 * One row of StatsStore: the answers recorded for one note, keyed by its note number.
 */
public final class StatsRecord {
	public int id;
	public String name;
	public int note;
	public int correct;
	public int wrong;
}
