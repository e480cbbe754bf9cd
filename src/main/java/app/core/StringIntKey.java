/*
 * Value key that pairs a playlist string with an int id for use in hash-based maps and sets.
 */
package app.core;

public final class StringIntKey {

    public final String playlist;
    public final int id;

    public StringIntKey(String str, int i) {
        this.playlist = str;
        this.id = i;
    }

    /**
     * Equal only to a key of exactly this class with the same id and an equal playlist. hashCode
     * is the playlist hash × 31 + id, so hash 10 and id 3 give 313.
     */
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || StringIntKey.class != obj.getClass()) {
            return false;
        }

        StringIntKey stringIntKey = (StringIntKey) obj;
        if (this.id != stringIntKey.id) {
            return false;
        }

        return this.playlist.equals(stringIntKey.playlist);
    }

    public final int hashCode() {
        return (this.playlist.hashCode() * 31) + this.id;
    }
}
