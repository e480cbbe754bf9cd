package app.core;

/**
 * Shortens a long path for display to at most max characters, keeping its start and its end,
 * e.g. "/storage/emul…/Movies/Orbit".
 */
public final class PathShortener {
    public static final ShortenRules DEFAULT = new ShortenRules("\u2026");

    private PathShortener() {
    }

    public static String shorten(int max, String path) {
        String ellipsis = DEFAULT.ellipsis;
        if (path.length() <= max || max <= ellipsis.length() + 1) {
            return path;
        }
        int keep = max - ellipsis.length();
        int head = keep / 2;
        int tail = keep - head;
        return path.substring(0, head) + ellipsis + path.substring(path.length() - tail);
    }
}
