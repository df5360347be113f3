/*
 * Declares an interface with no methods; NoteView stores one through setEventListener.
 */
package com.jaldazo.android.nl_music_widgets;

public interface NoteEventListener {
}
