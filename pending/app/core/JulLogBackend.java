/*
 * Forwards log records to LogBackends.log with a fixed level of ALL, the default tags and the
 * default backend. The logger name is resolved per record. It comes first from the record's
 * LOGGER_NAME metadata, then from the inherited delegate, then from the log site's class name.
 */
package app.core;

import java.util.Set;
import java.util.logging.Level;

public final class JulLogBackend extends PlayerBase {

    public final Level level;
    public final Set tags;
    public final HandlerRegistry backend;

    public JulLogBackend(String loggerName) {
        super(12, loggerName);
        this.level = Level.ALL;
        this.tags = LogBackends.DEFAULT_TAGS;
        this.backend = LogBackends.DEFAULT_BACKEND;
    }

    @Override
    public final boolean isLoggable(Level level) {
        // Every level counts as loggable, so no record is dropped at this step.
        return true;
    }

    @Override
    public final void logInternal(LogEvent record) {
        String name = (String) record.getMetadata().findValue(LogKeys.LOGGER_NAME);
        if (name == null) {
            name = (String) this.delegate;
        }
        if (name == null) {
            LogSite logSite = record.logSite;
            // The class-name fallback needs a log site, so a record without one fails here instead
            // of being logged under no name.
            if (logSite == null) {
                throw new IllegalStateException("cannot request log site information prior to postProcess()");
            }
            name = logSite.getClassName();
            // Drop any nested class suffix after the simple class name.
            int dollarIndex = name.indexOf(36, name.lastIndexOf(46));
            // For a.b.Outer$Inner$1 the search starts at the last '.' and stops at the first '$',
            // which leaves a.b.Outer.
            if (dollarIndex >= 0) {
                name = name.substring(0, dollarIndex);
            }
        }
        LogBackends.log(record, CommonUtils3.toLoggerName(name), this.level, this.tags, this.backend);
    }
}
