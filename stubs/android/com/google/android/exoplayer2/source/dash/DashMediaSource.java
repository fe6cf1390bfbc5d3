/*
 * Stand-in for ExoPlayer 2's DashMediaSource: a DASH stream given by its manifest URI, with the
 * data sources for the manifest and for the media chunks. The stand-in player loads nothing, so
 * the source only holds these.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class DashMediaSource {

    private final Uri manifestUri;
    private final DefaultDashChunkSource.Factory chunkSourceFactory;
    private final DefaultHttpDataSourceFactory manifestDataSourceFactory;
    private final Handler eventHandler;
    private final MediaSourceEventListener eventListener;

    private DashMediaSource(Uri manifestUri, DefaultDashChunkSource.Factory chunkSourceFactory,
                            DefaultHttpDataSourceFactory manifestDataSourceFactory,
                            Handler eventHandler, MediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.chunkSourceFactory = chunkSourceFactory;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public static class Factory {

        private final DefaultDashChunkSource.Factory chunkSourceFactory;
        private final DefaultHttpDataSourceFactory manifestDataSourceFactory;

        /** The chunk source factory loads the media; the data source factory loads the manifest. */
        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory,
                       DefaultHttpDataSourceFactory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        /** The handler and listener may both be null when no events are wanted. */
        public DashMediaSource createMediaSource(Uri manifestUri, Handler eventHandler,
                                                 MediaSourceEventListener eventListener) {
            return new DashMediaSource(manifestUri, chunkSourceFactory, manifestDataSourceFactory,
                    eventHandler, eventListener);
        }
    }
}
