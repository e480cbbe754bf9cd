package app.core;

/**
 * Where the app's update stands, as UpdateChecker publishes it to the open screens: idle,
 * downloading (with its progress), downloaded, or failed.
 */
public interface UpdateState {
}
