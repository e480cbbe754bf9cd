package app.core;

/**
 * An activity that keeps the app's window state ({@link HostUi}); dialogs find it through their
 * context to tag their windows.
 */
public interface DisposableHost {
}
