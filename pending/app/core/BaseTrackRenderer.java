/*
 * Declares an empty abstract subtype of BaseTask that adds no members.
 */
package app.core;

public abstract class BaseTrackRenderer extends BaseTask {
}
