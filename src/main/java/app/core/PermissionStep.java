package app.core;

/**
 * The step of the reminder permission flow: first the notification settings, then the exact-alarm
 * screen.
 */
public enum PermissionStep {
    NOTIFICATIONS,
    ALARMS
}
