package app.core;

/** What back and forward do when the layer history has no step left: the layer host asks it. */
public interface NavigationFallback {
    boolean canGoBack();

    boolean canGoForward();
}
