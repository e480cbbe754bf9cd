/*
 * Passes audio in ByteBuffers through a list of BufferProcessors in order, each active stage
 * reading the previous stage's output. configure walks the whole list to work out the final
 * format. prepare then keeps the processors that report active and gives each an output slot, and
 * feed, output and queueEndOfStream move data and end of stream through those stages.
 * activeProcessors and outputBuffers are parallel, with slot i holding the latest output of active
 * processor i. flush resets every processor and empties both, so prepare must run again before
 * feed or output do anything.
 */
package app.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import com.google.common.base.Preconditions;

public final class ProcessorChain {
    public ProcessorChain(ProcessorList<BufferProcessor> extractors) {
        this.extractors = extractors;
        this.activeProcessors = new ArrayList<>();
        this.outputBuffers = new ByteBuffer[0];
        this.inputFormat = AudioFormat2.NOT_SET;
        this.outputFormat = AudioFormat2.NOT_SET;
        this.ended = false;
    }

    public final AudioFormat2 configure(AudioFormat2 inputAudioFormat) throws UnsupportedFormatException {
        AudioFormat2 audioFormat = inputAudioFormat;
        if (inputAudioFormat.equals(AudioFormat2.NOT_SET)) {
            throw new UnsupportedFormatException(inputAudioFormat);
        }
        int i = 0;
        while (true) {
            int index = i;
            if (index < this.extractors.size()) {
                BufferProcessor processor = this.extractors.get(index);
                // Every processor is configured, but only one reporting active passes its result
                // on; an inactive one sees the running format and its return is dropped.
                AudioFormat2 configured = processor.configure(audioFormat);
                if (processor.isActive()) {
                    // An active processor must return a real format; NOT_SET makes Guava's
                    // checkState throw IllegalStateException.
                    Preconditions.checkState(!configured.equals(AudioFormat2.NOT_SET));
                    audioFormat = configured;
                }
                i = index + 1;
            } else {
                // Only outputFormat is stored here; prepare later copies it into inputFormat.
                this.outputFormat = audioFormat;
                return audioFormat;
            }
        }
    }

    public final void feed(ByteBuffer inputBuffer) {
        // Before prepare, or once end of stream has been queued, input is ignored and left unread
        // in the buffer.
        if (!isActive() || this.ended) {
            return;
        }
        drain(inputBuffer);
    }

    public final void flush() {
        int i = 0;
        while (true) {
            int index = i;
            if (index >= this.extractors.size()) {
                break;
            }
            BufferProcessor processor = this.extractors.get(index);
            // Every processor, active or not, is rewound to media time zero and reset.
            processor.setMediaTime(MediaTime.ZERO);
            processor.reset();
            i = index + 1;
        }
        this.activeProcessors.clear();
        // With the active list and slots emptied, isActive stays false until the next prepare.
        this.outputBuffers = new ByteBuffer[0];
        AudioFormat2 audioFormat = AudioFormat2.NOT_SET;
        this.outputFormat = audioFormat;
        this.inputFormat = audioFormat;
        this.ended = false;
    }

    public final boolean isActive() {
        return !this.activeProcessors.isEmpty();
    }

    public final int lastIndex() {
        return this.outputBuffers.length - 1;
    }

    /**
     * Repeats passes over all stages until a pass moves no data. A stage is fed only after its
     * previous output has been fully read, so unread output is never replaced. Stage 0 reads
     * inputBuffer, or EMPTY_BUFFER once that is drained, and stage i reads slot i-1.
     */
    public final void drain(ByteBuffer inputBuffer) {
        boolean progress = true;
        while (progress) {
            progress = false;

            for (int i = 0; i <= lastIndex(); ++i) {
                if (!this.outputBuffers[i].hasRemaining()) {
                    BufferProcessor processor = this.activeProcessors.get(i);
                    // A finished stage with no pending output hands end of stream to the next
                    // stage, which this same pass visits next; the last stage has no successor and
                    // is skipped.
                    if (processor.isEnded()) {
                        if (this.outputBuffers[i].hasRemaining() || i >= lastIndex()) {
                            continue;
                        }
                        this.activeProcessors.get(i + 1).queueEndOfStream();
                    } else {
                        ByteBuffer input;
                        if (i > 0) {
                            input = this.outputBuffers[i - 1];
                        } else if (inputBuffer.hasRemaining()) {
                            input = inputBuffer;
                        } else {
                            input = BufferProcessor.EMPTY_BUFFER;
                        }

                        long remaining = input.remaining();
                        processor.queueInput(input);
                        this.outputBuffers[i] = processor.getOutput();
                        // Progress counts consumed input or produced output: if 512 bytes remained
                        // before queueInput and 0 after, the difference of 512 keeps the loop
                        // going even when no output appears yet.
                        progress |= ((remaining - input.remaining()) > 0) || this.outputBuffers[i].hasRemaining();
                    }
                }
            }
        }
    }

    public final boolean isEnded() {
        // Expects at least one active stage, since lastIndex() is -1 otherwise; true only after
        // queueEndOfStream, once the last stage has finished and its output has been read.
        return this.ended && this.activeProcessors.get(lastIndex()).isEnded() && !this.outputBuffers[lastIndex()].hasRemaining();
    }

    public final void queueEndOfStream() {
        if (!isActive() || this.ended) {
            return;
        }
        this.ended = true;
        // Only the first stage is told directly; drain passes end of stream down the chain one
        // stage at a time.
        this.activeProcessors.get(0).queueEndOfStream();
    }

    public final void prepare(MediaTime startMediaTime) {
        this.activeProcessors.clear();
        this.inputFormat = this.outputFormat;
        this.ended = false;
        // The start time is carried through the active stages: each processor gets the running
        // value, and an active one may shift it for later ones. If the first active processor
        // turns 1000 into 800, the processors after it get MediaTime 800.
        long startUs = startMediaTime.value;
        int i = 0;
        while (true) {
            int index = i;
            if (index >= this.extractors.size()) {
                break;
            }
            BufferProcessor processor = this.extractors.get(index);
            processor.setMediaTime(new MediaTime(startUs));
            if (processor.isActive()) {
                startUs = processor.applyOffset(startUs);
                // A negative shifted start fails Guava's checkState.
                Preconditions.checkState(startUs >= 0);
                this.activeProcessors.add(processor);
            }
            i = index + 1;
        }
        this.outputBuffers = new ByteBuffer[this.activeProcessors.size()];

        for (int bufferIndex = 0; bufferIndex <= lastIndex(); ++bufferIndex) {
            this.outputBuffers[bufferIndex] = this.activeProcessors.get(bufferIndex).getOutput();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcessorChain)) {
            return false;
        }
        // Equal only when both lists have the same size and hold the same processor objects, by
        // reference, in the same order.
        ProcessorList other = ((ProcessorChain) obj).extractors;
        if (this.extractors.size() != other.size()) {
            return false;
        }
        for (int i = 0; i < this.extractors.size(); ++i) {
            if (this.extractors.get(i) != other.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.extractors.hashCode();
    }

    public final ByteBuffer output() {
        if (!isActive()) {
            return BufferProcessor.EMPTY_BUFFER;
        }
        ByteBuffer outputBuffer = this.outputBuffers[lastIndex()];
        if (outputBuffer.hasRemaining()) {
            return outputBuffer;
        } else {
            // With the last slot empty, one drain over empty input may pull buffered data through;
            // the returned buffer can still be empty.
            drain(BufferProcessor.EMPTY_BUFFER);
            return this.outputBuffers[lastIndex()];
        }
    }

    public final ProcessorList<BufferProcessor> extractors;
    public final ArrayList<BufferProcessor> activeProcessors;
    /**
     * Slot i always belongs to activeProcessors.get(i); prepare rebuilds the array and drain
     * replaces entries.
     */
    public ByteBuffer[] outputBuffers;
    public AudioFormat2 inputFormat;
    public AudioFormat2 outputFormat;
    /**
     * Set by queueEndOfStream and cleared by flush and prepare; while set, feed and a repeated end
     * of stream are ignored.
     */
    public boolean ended;
}
