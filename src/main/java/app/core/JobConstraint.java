/*
 * Three conditions a scheduled job can require: an unmetered network, an idle device, or charging.
 */
package app.core;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING;

    JobConstraint() {
    }
}
