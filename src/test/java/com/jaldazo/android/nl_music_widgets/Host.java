package com.jaldazo.android.nl_music_widgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;

/**
 * Does a host app's part for the tests: shows a view in an Activity, touches it and draws it.
 */
public final class Host {

	public static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Shows the view alone in a LinearLayout of the view's Activity and lets it lay out. */
	public static void show(View view, int width, int height) {
		Activity activity = (Activity) view.getContext();
		LinearLayout root = new LinearLayout(activity);
		root.addView(view, new LinearLayout.LayoutParams(width, height));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void press(View view, int x, int y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
	}

	public static void release(View view, int x, int y) {
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	public static void tap(View view, int x, int y) {
		press(view, x, y);
		release(view, x, y);
	}

	private static void touch(View view, int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Counts the pixels of exactly this colour. */
	public static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (bitmap.getPixel(x, y) == color) {
					n++;
				}
			}
		}
		return n;
	}
}
