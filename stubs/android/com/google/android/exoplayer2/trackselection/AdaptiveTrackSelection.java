/*
 * Stand-in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory, which holds the bandwidth
 * meter an adaptive selection would choose the track quality by.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static class Factory {

        private final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
