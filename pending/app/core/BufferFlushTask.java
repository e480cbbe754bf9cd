/*
 * Runs one of two actions on an AudioBuffer, chosen by kind. Kind 0 calls the buffer's flush. Any
 * other kind does work only while the buffer has an active handle: it moves every pending split
 * entry into the ready queue and resets both silence trimmers.
 */
package app.core;

import java.util.ArrayDeque;

public final class BufferFlushTask implements ActionTask9 {
    public final int kind;
    public final AudioBuffer owner;

    public BufferFlushTask(AudioBuffer audioBuffer, int i) {
        this.kind = i;
        this.owner = audioBuffer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.owner.flush();
                return;
            default:
                AudioBuffer audioBuffer = this.owner;
                if (audioBuffer.activeHandle != null) {
                    SplitConfig splitConfig = audioBuffer.splitConfig;
                    ArrayDeque ready = (ArrayDeque) splitConfig.ready;
                    ArrayDeque pending = (ArrayDeque) splitConfig.pending;
                    // ArrayDeque.addAll appends at the tail, so entries already in ready stay
                    // ahead of the moved ones; pending is cleared only after the copy, so no entry
                    // is lost.
                    ready.addAll(pending);
                    pending.clear();
                    SilenceTrimmer silenceTrimmer = audioBuffer.firstTrimmer;
                    // Setting head 0, tail -1 and size 0 marks the trimmer as holding nothing, and
                    // the second trimmer gets the same reset.
                    silenceTrimmer.head = 0;
                    silenceTrimmer.tail = -1;
                    silenceTrimmer.size = 0;
                    SilenceTrimmer silenceTrimmer2 = audioBuffer.secondTrimmer;
                    silenceTrimmer2.head = 0;
                    silenceTrimmer2.tail = -1;
                    silenceTrimmer2.size = 0;
                    return;
                }
                return;
        }
    }
}
