/*
 * Stand-in for ExoPlayer 2's DefaultBandwidthMeter: the meter of the network's bandwidth. The
 * stand-in player transfers nothing, so there is nothing to measure.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
