package app.core;

import java.util.Map;

/** A stream's address with the request headers it needs, for an external player. */
public final class HeaderTrailer implements Playable {
    public final String url;
    public final Map<String, String> headers;

    public HeaderTrailer(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof HeaderTrailer && url.equals(((HeaderTrailer) other).url)
                && headers.equals(((HeaderTrailer) other).headers);
    }

    @Override
    public int hashCode() {
        return url.hashCode() * 31 + headers.hashCode();
    }

    @Override
    public String toString() {
        return "HeaderTrailer(url=" + url + ", headers=" + headers + ")";
    }
}
