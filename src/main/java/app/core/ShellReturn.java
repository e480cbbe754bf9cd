package app.core;

/** Where back goes from a selected layer when the main screen has a shell to return to. */
public interface ShellReturn {
}
