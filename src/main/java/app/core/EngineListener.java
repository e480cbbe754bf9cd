package app.core;

import androidx.media3.common.PlaybackException;

import kotlin.jvm.internal.Intrinsics;

/**
 * The listener PlaybackController gives its PlaybackEngine: state changes and track refreshes make
 * the controller publish its state, and an engine failure becomes the controller's player error.
 */
public final class EngineListener {
    public final int type;
    public final Object value;

    public EngineListener(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public void onStateChanged(EngineState playbackState) {
        Intrinsics.checkNotNullParameter(playbackState, "state");
        ((PlaybackController) this.value).publishState();
    }

    public void onError(PlayerException exception) {
        PlaybackController controller = (PlaybackController) this.value;
        String message = exception.getMessage();
        FailureKind kind = exception.failureKind;
        int errorCode;
        switch (kind) {
            case NETWORK:
                errorCode = 2001;
                break;
            case FORMAT:
                errorCode = 3003;
                break;
            case DECODER:
                errorCode = 4001;
                break;
            case UNKNOWN:
                errorCode = 1000;
                break;
            default:
                throw new FormattedException(false);
        }
        controller.externalSource = new PlaybackException(message, exception, errorCode);
        controller.hasMedia = false;
        controller.updateNoisyReceiver();
        controller.publishState();
    }

    public void refresh() {
        ((PlaybackController) this.value).publishState();
    }
}
