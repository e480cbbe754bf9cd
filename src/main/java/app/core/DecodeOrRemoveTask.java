/*
 * A ResultTask whose mode picks its job: mode 0 decodes data as Base64 with default flags and
 * returns the bytes; other modes remove data from RecordingService.recordingIds and return Unit.
 */
package app.core;

import android.util.Base64;

import bg.orbit.tv.recording.RecordingService;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DecodeOrRemoveTask implements ResultTask {
    public final int mode;
    public final String data;

    public DecodeOrRemoveTask(String data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                // Malformed Base64 makes Base64.decode throw IllegalArgumentException out of call.
                byte[] decode = Base64.decode(this.data, 0);
                Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
                return decode;
            default:
                RecordingService.recordingIds.remove(this.data);
                return Unit.INSTANCE;
        }
    }
}
