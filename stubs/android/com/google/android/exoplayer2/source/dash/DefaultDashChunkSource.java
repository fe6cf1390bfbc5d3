/*
 * Stand-in for ExoPlayer 2's DefaultDashChunkSource: only its Factory, which names the data
 * source the media chunks of a DASH stream are loaded through.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class DefaultDashChunkSource {

    private DefaultDashChunkSource() {
    }

    public static class Factory {

        private final DefaultHttpDataSourceFactory dataSourceFactory;

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
