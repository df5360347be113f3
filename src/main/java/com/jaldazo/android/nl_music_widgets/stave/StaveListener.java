/*
 * Declares no methods, so an implementing class need supply nothing.
 */
package com.jaldazo.android.nl_music_widgets.stave;

public interface StaveListener
{
}
