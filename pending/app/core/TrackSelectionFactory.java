/*
 * Turns one track group into a list of TrackCandidate objects, one per track. Each carries the
 * group's index, its mapped track index, the shared chunk params, the adaptive flag and a single
 * FormatSupportCheck.
 */
package app.core;


public final class TrackSelectionFactory implements TrackInfoFactory {
    public final boolean useAdaptiveSwitch;
    public final int[] trackIndices;
    public final TrackParams chunkFactory;
    public final AudioEffectsHost mediaSource;

    public TrackSelectionFactory(AudioEffectsHost audioEffectsHost, TrackParams trackParams, boolean useAdaptiveQuality, int[] trackIndices) {
        this.mediaSource = audioEffectsHost;
        this.chunkFactory = trackParams;
        this.useAdaptiveSwitch = useAdaptiveQuality;
        this.trackIndices = trackIndices;
    }

    /**
     * formatSupport needs at least trackGroup.length entries and index must lie inside
     * trackIndices, or an ArrayIndexOutOfBoundsException follows. A group of three tracks gives a
     * three-element list.
     */
    public final ImmutableList createTrackSelection(int index, TrackGroup trackGroup, int[] formatSupport) {
        FormatSupportCheck formatCheck = new FormatSupportCheck(this.mediaSource, this.chunkFactory);
        int trackIndex = this.trackIndices[index];
        ImmutableList.Builder mappings = ImmutableList.builder();

        for (int i = 0; i < trackGroup.length; i++) {
            mappings.add(new TrackCandidate(index, trackGroup, i, this.chunkFactory, formatSupport[i], this.useAdaptiveSwitch, formatCheck, trackIndex));
        }

        return mappings.build();
    }
}
