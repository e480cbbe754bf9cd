package app.core;

/**
 * The guide as the layer that holds it sees it: whether it shows, whether its focus is on the
 * playing channel, and its hide and show.
 */
public interface GuideHost {
    boolean isGuideShowing();

    boolean isGuideFocused();

    void onHide();

    void onShow();
}
