/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector: holds the factory of the selection the player
 * would pick its tracks with. The stand-in player has no tracks to select.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    private final AdaptiveTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
