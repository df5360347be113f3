package com.jaldazo.android.nl_music_widgets.Quiz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quiz question that can travel in a Parcel. It carries what QuestionData carries.
 */
public final class Question implements Parcelable {

    public static final Parcelable.Creator CREATOR = new QuestionCreator();

    String prompt;
    int[] indices;
    float[] weights;
    int transposition;

    public Question(String prompt, int[] indices, float[] weights, int transposition) {
        this.prompt = prompt;
        this.indices = indices;
        this.weights = weights;
        this.transposition = transposition;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Question(Parcel parcel) {
        prompt = parcel.readString();
        indices = parcel.createIntArray();
        weights = parcel.createFloatArray();
        transposition = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(prompt);
        parcel.writeIntArray(indices);
        parcel.writeFloatArray(weights);
        parcel.writeInt(transposition);
    }
}
