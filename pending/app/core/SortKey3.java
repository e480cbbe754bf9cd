/*
 * Ranking key for one track of a group, computed once in the constructor from the track's format,
 * the selection parameters, and an optional preferred language and name. Every field is final.
 * compareTo feeds the fields in a fixed order into a comparison chain, and getMatchLevel reports 1
 * when the track qualifies and 0 otherwise.
 */
package app.core;

public final class SortKey3 extends TrackCandidate implements Comparable {
    public final boolean ascending;
    public final boolean hasFlagTwo;
    public final boolean hasExtraFlag;
    public final int matchLevel;
    public final int primaryDistance;
    public final int primaryRank;
    public final int secondaryRank;
    public final boolean hasFlagOne;
    public final int tertiaryRank;
    public final int nameDistance;

    public SortKey3(
            int groupIndex,
            TrackGroupHolder trackGroupHolder,
            int trackIndex,
            TrackParams params,
            int formatSupport,
            String name,
            String preferredLanguage) {
        super(groupIndex, trackGroupHolder, trackIndex);
        ZC format = this.format;
        this.ascending = CommonUtils.isCompatibleType(formatSupport, false);
        // Bits set in params.ignoredFlags are cleared before bits 1 and 2 are read.
        int selectionFlags = format.e & ~params.ignoredFlags;
        this.hasFlagOne = (selectionFlags & 1) != 0;
        this.hasFlagTwo = (selectionFlags & 2) != 0;
        ImmutableList languages;
        // A preferred language replaces the configured list, and an empty list becomes a single
        // empty string, so the loop below always runs at least once.
        if (preferredLanguage != null) {
            languages = ImmutableList.of(preferredLanguage);
        } else if (params.languages.isEmpty()) {
            languages = ImmutableList.of("");
        } else {
            languages = params.languages;
        }
        int index = 0;
        int rank = Integer.MAX_VALUE;
        int distance = 0;
        while (true) {
            if (index >= languages.size()) {
                break;
            }
            // The first language with a positive score wins: primaryRank becomes its index and
            // primaryDistance its score. With no match they stay Integer.MAX_VALUE and 0.
            int score = AudioEffectsHost.matchScore(format, (String) languages.get(index), params.allowUndetermined);
            if (score > 0) {
                rank = index;
                distance = score;
                break;
            }
            index++;
        }
        this.primaryRank = rank;
        this.primaryDistance = distance;
        int value = preferredLanguage != null ? 1088 : params.roleFlags;
        int tracksSelectionFlags = format.f;
        C50 ordering = AudioEffectsHost.ordering;
        // Counts the bits shared by value and format.f, but an exact nonzero match ranks
        // Integer.MAX_VALUE instead. With value 1088, an f of 64 gives bitCount(64) = 1, an f of
        // 1088 gives MAX_VALUE, and an f of 0 gives 0.
        this.secondaryRank =
                (tracksSelectionFlags == 0 || tracksSelectionFlags != value)
                        ? Integer.bitCount(value & tracksSelectionFlags)
                        : Integer.MAX_VALUE;
        this.hasExtraFlag = (format.f & 1088) != 0;
        this.tertiaryRank = AudioEffectsHost.flagScore(format, params.roles);
        boolean undetermined =
                AudioEffectsHost.normalize(name) == null;
        this.nameDistance = AudioEffectsHost.matchScore(format, name, undetermined);
        // Set to 1 only when the format support passes with params.allowExceeding and at least one
        // listed condition holds, with params.forceMatch counting as one; otherwise 0.
        this.matchLevel =
                (CommonUtils.isCompatibleType(formatSupport, params.allowExceeding)
                                && (this.primaryDistance > 0
                                        || (params.languages.isEmpty() && secondaryRank > 0)
                                        || (params.languages.isEmpty()
                                                && tertiaryRank != Integer.MAX_VALUE)
                                        || hasFlagOne
                                        || (hasFlagTwo && this.nameDistance > 0)
                                        || params.forceMatch))
                        ? 1
                        : 0;
    }

    @Override // app.core.TrackCandidate
    public final int getMatchLevel() {
        return this.matchLevel;
    }

    @Override // app.core.TrackCandidate
    public final boolean isCompatibleWith(TrackCandidate candidate) {
        // Always returns false, though the cast still throws ClassCastException for any other
        // TrackCandidate type.
        SortKey3 other = (SortKey3) candidate;
        return false;
    }

    /**
     * Pairs are added in order, so earlier fields decide first. The hasFlagTwo pair uses d30.C
     * when primaryDistance is nonzero and d30.B otherwise, and the hasExtraFlag pair is appended
     * only when this key's secondaryRank is 0.
     */
    public final int compareWith(SortKey3 sortKey) {
        dl chain = dl.a.d(this.ascending, sortKey.ascending)
                .c(
                        Integer.valueOf(this.primaryRank),
                        Integer.valueOf(sortKey.primaryRank),
                        d30.C)
                .a(this.primaryDistance, sortKey.primaryDistance)
                .a(this.secondaryRank, sortKey.secondaryRank)
                .c(
                        this.tertiaryRank, sortKey.tertiaryRank, d30.C)
                .d(this.hasFlagOne, sortKey.hasFlagOne)
                .c(
                        this.hasFlagTwo,
                        sortKey.hasFlagTwo,
                        this.primaryDistance != 0
                                ? d30.C
                                : d30.B)
                .a(this.nameDistance, sortKey.nameDistance);
        return (this.secondaryRank == 0 ? chain.e(this.hasExtraFlag, sortKey.hasExtraFlag) : chain).f();
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        // The cast makes comparing with anything but a SortKey3 throw ClassCastException.
        return compareWith((SortKey3) other);
    }
}
