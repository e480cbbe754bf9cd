/*
 * Registers a boolean config flag for the given key at class load, with false as its default.
 */
package app.core;

public final class AnalyticsFixFlags implements Marker18 {
    public static final ConfigFlag updateWithAnalyticsFix;

    static {
        ConfigFlag flag = ServerTokenFlags.flagConfig.defineFlag("measurement.collection.service.update_with_analytics_fix", false);
        updateWithAnalyticsFix = flag;
    }
}
