package app.core;

/**
 * What an engine (AudioMode) can do beyond playing: AGENT_AUDIO is handing its decoded audio to
 * the agent, which only ExoPlayer's audio path does.
 */
public enum AudioFlag {
    AGENT_AUDIO
}
