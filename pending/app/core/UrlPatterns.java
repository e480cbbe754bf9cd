package app.core;

public abstract class UrlPatterns {
    public static final PatternMatcher URL_PATTERN = new PatternMatcher("^[A-Za-z][A-Za-z0-9+.-]*://\\S+$");
}
