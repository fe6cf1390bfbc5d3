/*
 * Stand-in for ExoPlayer 2's ExoPlayerFactory: makes a SimpleExoPlayer. The stand-in player keeps
 * its settings and prepared source but decodes and plays nothing.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context, trackSelector);
    }
}
