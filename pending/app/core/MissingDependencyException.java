/*
 * Unchecked exception whose message is "Missing " followed by the string form of the stored
 * AppVersion.
 */
package app.core;

public final class MissingDependencyException extends UnsupportedOperationException {
    public final AppVersion dependency;

    public MissingDependencyException(AppVersion appVersion) {
        this.dependency = appVersion;
    }

    @Override
    public final String getMessage() {
        return "Missing " + this.dependency;
    }
}
