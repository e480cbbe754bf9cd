/*
 * A track candidate whose eligibility is 1 when CommonUtils.isCompatibleType accepts the renderer
 * support under the params' allowUnsupported flag, and 0 otherwise. Candidates sort by a sequence
 * number taken from RendererFactory2 at construction.
 */
package app.core;

public final class SequencedItem extends TrackCandidate implements Comparable {
    public final int selected;
    public final int sequence;

    public SequencedItem(int groupIndex, TrackGroupHolder trackGroup, int trackIndex, TrackParams params, int rendererSupport) {
        super(groupIndex, trackGroup, trackIndex);
        this.selected = CommonUtils.isCompatibleType(rendererSupport, params.allowUnsupported) ? 1 : 0;
        this.sequence = RendererFactory2.nextSequence();
    }

    @Override
    public final int getEligibility() {
        return this.selected;
    }

    @Override
    public final boolean isCompatibleWith(TrackCandidate item) {
        SequencedItem other = (SequencedItem) item;
        // Reports no other candidate as compatible; the cast throws ClassCastException for other
        // TrackCandidate types.
        return false;
    }

    @Override
    public final int compareTo(Object other) {
        SequencedItem that = (SequencedItem) other;
        return Integer.compare(this.sequence, that.sequence);
    }
}
