package app.core;

/**
 * Which part of the programme search panel had focus when its state was saved.
 */
public enum ProgrammeSearchFocus {
    NONE,
    CHANNELS,
    PROGRAMMES,
    DESCRIPTION
}
