/*
 * Abstract base holding an action source and a bandwidth meter; subclasses define start and the
 * handling of each event.
 */
package app.core;

public abstract class ActionHandler {
    public ActionSource primary;
    public BandwidthMeter secondary;

    public abstract void start();

    public abstract void handle(ActionEvent actionEvent);
}
