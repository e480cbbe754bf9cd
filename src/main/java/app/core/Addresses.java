package app.core;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/** Network addresses as the app compares them. */
public final class Addresses {
    private Addresses() {
    }

    /**
     * The address in one form for comparison: scheme and host in lower case, the scheme's default
     * port left out and a trailing slash dropped, so "HTTP://Host:80/desc.xml/" and
     * "http://host/desc.xml" are the same. Text that is no URI is only trimmed and lowercased.
     */
    public static String normalize(String address) {
        String trimmed = address.trim();
        try {
            URI uri = new URI(trimmed);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return trimmed.toLowerCase(Locale.ROOT);
            }
            scheme = scheme.toLowerCase(Locale.ROOT);
            int port = uri.getPort();
            if ((port == 80 && scheme.equals("http")) || (port == 443 && scheme.equals("https"))) {
                port = -1;
            }
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String query = uri.getRawQuery();
            return scheme + "://" + host.toLowerCase(Locale.ROOT) + (port == -1 ? "" : ":" + port) + path
                    + (query == null ? "" : "?" + query);
        } catch (URISyntaxException e) {
            return trimmed.toLowerCase(Locale.ROOT);
        }
    }
}
