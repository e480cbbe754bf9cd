/*
 * The stream chosen for playback, holding its DIDL resource, protocol info, subtitle list and seek
 * support. Value equality covers all four fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.Objects;

public final class ChosenStream {
    public final ArrayList subtitles;
    public final DidlResource stream;
    public final ProtocolInfo info;
    public final SeekSupport seekable;

    public ChosenStream(DidlResource stream, ProtocolInfo info, ArrayList subtitles, SeekSupport seekable) {
        this.stream = stream;
        this.info = info;
        this.subtitles = subtitles;
        this.seekable = seekable;
    }

    /**
     * Two instances are equal when stream and info match, with nulls allowed. subtitles must match
     * by list equality and seekable by reference.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChosenStream)) {
            return false;
        }
        ChosenStream other2 = (ChosenStream) other;
        return Objects.equals(this.stream, other2.stream) && Objects.equals(this.info, other2.info) && this.subtitles.equals(other2.subtitles) && this.seekable == other2.seekable;
    }

    /**
     * Computes ((stream×31 + info)×31 + subtitles)×31 + seekable. All four fields must be non-null
     * here.
     */
    @Override
    public final int hashCode() {
        return this.seekable.hashCode() + ((this.subtitles.hashCode() + ((this.info.hashCode() + (this.stream.hashCode() * 31)) * 31)) * 31);
    }

    /**
     * Prints all four fields as Chosen(stream=…, info=…, subtitles=…, seekable=…).
     */
    @Override
    public final String toString() {
        return "Chosen(stream=" + this.stream + ", info=" + this.info + ", subtitles=" + this.subtitles + ", seekable=" + this.seekable + ")";
    }
}
