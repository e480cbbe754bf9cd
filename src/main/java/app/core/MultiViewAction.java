package app.core;

/** A command for the multi-view screen: it needs multi-view to be open (PlaybackCoordinator). */
public interface MultiViewAction extends Marker6 {
}
