/*
 * Checks that a Question written with writeParcelable and read back with readParcelable keeps its
 * prompt, both arrays and its transposition.
 */
package com.jaldazo.android.nl_music_widgets.Quiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

	/** J7: Android reads a Parcelable back through its class's CREATOR. */
	@Test
	public void aQuestionComesBackWholeFromAParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(new Question("Find the G", new int[] {67, 55}, new float[] {1.5f, 2}, -12), 0);
		// Rewinds to the start, since reading begins at the current data position, which the write
		// left at the end.
		parcel.setDataPosition(0);

		Question copy = (Question) parcel.readParcelable(Question.class.getClassLoader());
		parcel.recycle();

		assertEquals("Find the G", copy.prompt);
		assertArrayEquals(new int[] {67, 55}, copy.indices);
		assertArrayEquals(new float[] {1.5f, 2}, copy.weights, 0);
		assertEquals(-12, copy.transposition);
	}
}
