package app.core;

/** What the shell shows above its tab bar: nothing, or the mini player of the playing channel. */
public enum ShellMode {
    TABS,
    MINI
}
