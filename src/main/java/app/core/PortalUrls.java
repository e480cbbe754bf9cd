package app.core;

import java.net.URI;
import java.util.Locale;

/** Tells a Stalker portal's address from other server addresses. */
public final class PortalUrls {
    private PortalUrls() {
    }

    /**
     * True for the addresses a portal is given by: its page ("/c", "/c/index.html", "/stalker_portal")
     * or one of its endpoints ("portal.php", "server/load.php").
     */
    public static boolean looksLikePortal(String url) {
        String path;
        try {
            path = new URI(url.trim()).getPath();
        } catch (Exception e) {
            return false;
        }
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.endsWith("/c") || path.endsWith("/c/index.html") || path.endsWith("/stalker_portal")
                || path.endsWith("/portal.php") || path.endsWith("/server/load.php");
    }
}
