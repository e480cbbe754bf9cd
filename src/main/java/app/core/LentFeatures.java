/*
 * Immutable set of three flags with value equality, a matching hash and a readable toString.
 */
package app.core;

public final class LentFeatures {

    public final boolean audio;

    public final boolean video;

    public final boolean captions;

    public LentFeatures(boolean audio, boolean video, boolean captions) {
        this.audio = audio;
        this.video = video;
        this.captions = captions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LentFeatures)) {
            return false;
        }
        LentFeatures lentFeatures = (LentFeatures) obj;
        if (this.audio != lentFeatures.audio) {
            return false;
        }
        if (this.video != lentFeatures.video) {
            return false;
        }
        return this.captions == lentFeatures.captions;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, the same values as Boolean.hashCode. All three
        // true gives ((1231×31 + 1231)×31) + 1231 = 1222383.
        return ((((this.audio ? 1231 : 1237) * 31) + (this.video ? 1231 : 1237)) * 31) + (this.captions ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The text starts with "Lent(", for example "Lent(audio=true, video=false,
        // captions=true)".
        StringBuilder sb = new StringBuilder("Lent(audio=");
        sb.append(this.audio);
        sb.append(", video=");
        sb.append(this.video);
        sb.append(", captions=");
        return CommonUtils.appendBoolAndString(sb, this.captions, ")");
    }
}
