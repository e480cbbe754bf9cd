package app.core;

import android.content.Context;
import android.media.AudioManager;

public final class AudioService implements Defaults2 {
    public final AudioManager audioManager;

    /**
     * Holds the AudioManager obtained from the given context at construction.
     */
    public AudioService(Context context) {
        this.audioManager = context.getSystemService(AudioManager.class);
    }
}
