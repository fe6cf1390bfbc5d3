/*
 * Stand-in for ExoPlayer 2's MediaSourceEventListener: the type of the optional listener a media
 * source is made with. The stand-in sources load nothing, so it has no events to receive.
 */
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
