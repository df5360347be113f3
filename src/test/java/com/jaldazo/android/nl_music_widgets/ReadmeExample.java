package com.jaldazo.android.nl_music_widgets;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldazo.android.nl_music_widgets.stave.NineStave;
import com.jaldazo.android.nl_music_widgets.stave.StaveChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's example, not a test: a host Activity shows the four views under Robolectric, and
 * the screen is saved as target/example.png. mvn test leaves it out; run it with
 * mvn test -Dtest=ReadmeExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1000dp")
public class ReadmeExample {

	@Test
	public void showTheViews() throws IOException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// Results as a quiz records them, for the chart: C 3 of 4 right, E 1 of 2, G 4 of 4
		SQLiteDatabase db = new StatsStore(activity).getWritableDatabase();
		db.execSQL("INSERT INTO stats (name, note, correct, wrong) VALUES "
				+ "('C', 48, 3, 1), ('E', 52, 1, 1), ('G', 55, 4, 0)");
		db.close();

		LinearLayout screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.addView(new NineNeck(activity), new LinearLayout.LayoutParams(MATCH_PARENT, 330));
		NineStave stave = new NineStave(activity);
		stave.setNote(66);
		screen.addView(stave, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
		StaveChart chart = new StaveChart(activity, null);
		screen.addView(chart, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
		chart.toggleClef(); // as a tap on its clef: the bass clef's naturals
		StopWatch watch = new StopWatch(activity);
		watch.setContents(7);
		screen.addView(watch);
		activity.setContentView(screen);
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File file = new File("target/example.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The example's picture: " + file.getAbsolutePath());
	}
}
