/*
 * Runs one fixed operation on a video decoder, chosen at construction. Action 0 flushes the
 * decoder and any other value starts it.
 */
package app.core;

public final class FlushTask2 implements ActionTask9 {

    public final int action;

    public final VideoDecoder decoder;

    public FlushTask2(VideoDecoder videoDecoder, int i) {
        this.action = i;
        this.decoder = videoDecoder;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.decoder.flush();
                return;
            default:
                this.decoder.start();
                return;
        }
    }
}
