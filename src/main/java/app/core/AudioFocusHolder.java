package app.core;

/**
 * PlaybackController's audio focus: whether focus is handled at all (set with the audio
 * attributes) and the AudioFocusState held now.
 */
public final class AudioFocusHolder {
    public boolean enabled;
    public Object focusState;
}
