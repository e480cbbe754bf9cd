/*
 * Describes a logging call site by class, method, line and optional file name and path. Subclasses
 * supply the values, and NO_SITE is a shared instance of NoLogSite.
 */
package app.core;

public abstract class LogSite implements SiteKey {
    public static final NoLogSite NO_SITE = new NoLogSite();

    public abstract String getClassName();

    public abstract String getFileName();

    /**
     * Defaults to null, which toString treats as absent.
     */
    public String getFilePath() {
        return null;
    }

    public abstract int getLineNumber();

    public abstract String getMethodName();

    public final String toString() {
        StringBuilder sb = new StringBuilder("LogSite{ class=");
        sb.append(getClassName());
        sb.append(", method=");
        sb.append(getMethodName());
        sb.append(", line=");
        sb.append(getLineNumber());
        if (getFileName() != null) {
            sb.append(", file=");
            sb.append(getFileName());
        }
        if (getFilePath() != null) {
            sb.append(", filePath=");
            sb.append(getFilePath());
        }
        sb.append(" }");
        return sb.toString();
    }
}
