/*
 * Parcelable creator that rebuilds each Question through its Parcel constructor and allocates
 * Question arrays of the requested length.
 */
package com.jaldazo.android.nl_music_widgets.Quiz;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Question(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Question[n];
    }
}
