/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps whether it should play when ready and the
 * media source it was prepared with. There are no renderers here, so nothing is loaded, decoded
 * or played.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class SimpleExoPlayer {

    private final Context context;
    private final DefaultTrackSelector trackSelector;
    private boolean playWhenReady;
    private DashMediaSource mediaSource;

    SimpleExoPlayer(Context context, DefaultTrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Takes the source to play; a later call replaces it. */
    public void prepare(DashMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }
}
