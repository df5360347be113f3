/*
 * Holds a prompt, an index array and a weight array by reference, plus a transposition that is 0
 * from the three-argument constructor and -12 from the byte overload, whatever byte is passed.
 */
package com.jaldazo.android.nl_music_widgets;

public final class QuestionData {
    int transposition = 0;
    float[] weights;
    int[] indices;
    String prompt;

    public QuestionData(String prompt, int[] indices, float[] weights) {
        this.weights = weights;
        this.indices = indices;
        this.prompt = prompt;
        this.transposition = 0;
    }

    public QuestionData(String prompt, int[] indices, float[] weights, byte flag) {
        this.weights = weights;
        this.indices = indices;
        this.prompt = prompt;
        this.transposition = -12;
    }
}
