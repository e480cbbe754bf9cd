package app.core;

/**
 * The companion object of GuideLayout.
 */
public final class GuideLayoutCompanion {
}
