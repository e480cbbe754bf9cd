/*
 * Immutable description of one subtitle track with url, mime, language, label, and selected and
 * forced flags, compared by all six fields. copyUnselected returns the same track with selected
 * cleared, and the mask constructor lets a caller fall back to null or false for chosen fields.
 */
package app.core;

import java.util.Objects;

public final class StreamSubtitle {
    public final String mime;
    public final String url;
    public final String language;
    public final String label;
    public final boolean selected;
    public final boolean forced;

    public StreamSubtitle(String url, String mime, String language, String label, boolean selected, boolean forced) {
        this.url = url;
        this.mime = mime;
        this.language = language;
        this.label = label;
        this.selected = selected;
        this.forced = forced;
    }

    /**
     * Keeps url, mime, language, label and forced as they are, always sets selected to false, and
     * leaves the argument untouched.
     */
    public static StreamSubtitle copyUnselected(StreamSubtitle streamSubtitle) {
        String url = streamSubtitle.url;
        String mime = streamSubtitle.mime;
        String language = streamSubtitle.language;
        String label = streamSubtitle.label;
        boolean forced = streamSubtitle.forced;
        return new StreamSubtitle(url, mime, language, label, false, forced);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamSubtitle)) {
            return false;
        }
        StreamSubtitle streamSubtitle = (StreamSubtitle) obj;
        if (!Objects.equals(this.url, streamSubtitle.url)) {
            return false;
        }
        if (!Objects.equals(this.mime, streamSubtitle.mime)) {
            return false;
        }
        if (!Objects.equals(this.language, streamSubtitle.language)) {
            return false;
        }
        if (!Objects.equals(this.label, streamSubtitle.label)) {
            return false;
        }
        if (this.selected != streamSubtitle.selected) {
            return false;
        }
        if (this.forced != streamSubtitle.forced) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // url is dereferenced directly and throws NullPointerException when null, while a null
        // language adds 0.
        int copy = ObjectSupport.copy(this.url.hashCode() * 31, 31, this.mime);
        String str = this.language;
        // The flags hash as 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        return ((ObjectSupport.copy((copy + (str == null ? 0 : str.hashCode())) * 31, 31, this.label) + (this.selected ? 1231 : 1237)) * 31) + (this.forced ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder buildLabel = ToStringSupport.buildLabel("StreamSubtitle(url=", this.url, ", mime=", this.mime, ", language=");
        ObjectSupport.appendFields(buildLabel, this.language, ", label=", this.label, ", selected=");
        buildLabel.append(this.selected);
        buildLabel.append(", forced=");
        buildLabel.append(this.forced);
        buildLabel.append(")");
        return buildLabel.toString();
    }

    public StreamSubtitle(String url, String mime, String language, String label, boolean selected, boolean forced, int mask) {
        // Bit 4 replaces language with null, bit 16 forces selected to false and bit 32 forces
        // forced to false; other bits are ignored, so mask 48 keeps the language but clears both
        // flags.
        this(url, mime, (mask & 4) != 0 ? null : language, label, (mask & 16) != 0 ? false : selected, (mask & 32) != 0 ? false : forced);
    }
}
