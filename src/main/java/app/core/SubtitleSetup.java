/*
 * Holds one fixed base address in baseUrl; equality and hash use only that field.
 */
package app.core;

public final class SubtitleSetup {
    public final String baseUrl;

    public SubtitleSetup() {
        // The constructor always sets the same value, so any two instances compare equal and share
        // a hash.
        this.baseUrl = "https://rest.opensubtitles.org";
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubtitleSetup) {
                SubtitleSetup subtitleSetup = (SubtitleSetup) obj;
                if (this.baseUrl.equals(subtitleSetup.baseUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is the string's hash plus a fixed offset.
        return this.baseUrl.hashCode() + 1757119678;
    }

    public final String toString() {
        // The printed text wraps baseUrl in fixed text rather than listing fields by name.
        return StringBuilders.concatThree("SubtitleSetup(base=https://api.opensubtitles.com/api/v1, open=", this.baseUrl, ")");
    }
}
