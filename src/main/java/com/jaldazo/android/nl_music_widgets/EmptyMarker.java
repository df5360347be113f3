/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.jaldazo.android.nl_music_widgets;

public final class EmptyMarker {
}
