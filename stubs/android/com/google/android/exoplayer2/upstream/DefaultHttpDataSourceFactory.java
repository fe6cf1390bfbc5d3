/*
 * Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory: the settings HTTP data sources would
 * be made with (the User-Agent and, optionally, the bandwidth meter told of each transfer).
 */
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {

    private final String userAgent;
    private final DefaultBandwidthMeter listener;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this(userAgent, null);
    }

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
