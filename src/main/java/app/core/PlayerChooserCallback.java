package app.core;

/**
 * Receives how the external player chooser ended: the chosen application (SelectedTarget) or a
 * cancelled choice (CancelledOutcome). complete is called at most once per chooser.
 */
public interface PlayerChooserCallback {
    void complete(Outcome outcome);
}
