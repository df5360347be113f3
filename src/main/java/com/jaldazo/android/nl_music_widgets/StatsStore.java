package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Quiz results, one row per note: its name, its note number and its counts of correct and wrong
 * answers.
 */
public class StatsStore extends SQLiteOpenHelper {

	public StatsStore(Context context) {
		super(context, "stats.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE stats (id INTEGER PRIMARY KEY, name TEXT, note INTEGER, "
				+ "correct INTEGER, wrong INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns every row as a StatsRecord.
	 */
	public ArrayList getAllRecords() {
		ArrayList records = new ArrayList();
		Cursor cursor = getReadableDatabase().query("stats",
				new String[] {"id", "name", "note", "correct", "wrong"}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			StatsRecord record = new StatsRecord();
			record.id = cursor.getInt(0);
			record.name = cursor.getString(1);
			record.note = cursor.getInt(2);
			record.correct = cursor.getInt(3);
			record.wrong = cursor.getInt(4);
			records.add(record);
		}
		cursor.close();
		close();
		return records;
	}
}
