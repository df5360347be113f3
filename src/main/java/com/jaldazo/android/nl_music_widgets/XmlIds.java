/*
 * Holds a single mutable static int id named preferences.
 */
package com.jaldazo.android.nl_music_widgets;

public final class XmlIds {
    public static int preferences = 2131034112;
}
