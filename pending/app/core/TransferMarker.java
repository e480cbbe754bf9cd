/*
 * Marker type that adds no members to FlowJob.
 */
package app.core;

public interface TransferMarker extends FlowJob {

}
