package app.core;

/** Why the engine a stream started with is not the one the viewer prefers: the agent's audio needs the app's own player. */
public enum OverruleReason {
    AGENT_AUDIO
}
