// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

import com.google.common.collect.ImmutableList;
import java.util.List;

/** The sequences of an export and how their tracks are handled. */
public final class Composition {

    public final ImmutableList<EditedMediaItemSequence> sequences;
    /** Audio samples are copied as they are, without decoding and encoding. */
    public final boolean transmuxAudio;
    /** Video samples are copied as they are, without decoding and encoding. */
    public final boolean transmuxVideo;

    private Composition(List<EditedMediaItemSequence> sequences, boolean transmuxAudio, boolean transmuxVideo) {
        this.sequences = ImmutableList.copyOf(sequences);
        this.transmuxAudio = transmuxAudio;
        this.transmuxVideo = transmuxVideo;
    }

    /** Builds a {@link Composition}. */
    public static final class Builder {
        private final List<EditedMediaItemSequence> sequences;
        private boolean transmuxAudio;
        private boolean transmuxVideo;

        public Builder(EditedMediaItemSequence sequence, EditedMediaItemSequence... sequences) {
            this.sequences = new ImmutableList.Builder<EditedMediaItemSequence>().add(sequence).add(sequences).build();
        }

        public Builder setTransmuxAudio(boolean transmuxAudio) {
            this.transmuxAudio = transmuxAudio;
            return this;
        }

        public Builder setTransmuxVideo(boolean transmuxVideo) {
            this.transmuxVideo = transmuxVideo;
            return this;
        }

        public Composition build() {
            return new Composition(sequences, transmuxAudio, transmuxVideo);
        }
    }
}
