package app.core;

/** Opens the system screen where the viewer grants one of the app's permissions. */
public final class PermissionEvent extends ScreenCommand {
    public final Permission permission;

    public PermissionEvent(Permission permission) {
        this.permission = permission;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof PermissionEvent && permission == ((PermissionEvent) other).permission;
    }

    @Override
    public final int hashCode() {
        return permission.hashCode();
    }

    @Override
    public final String toString() {
        return "Permission(" + permission + ")";
    }
}
