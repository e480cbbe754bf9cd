package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** A string resource and its format arguments; an argument may itself be an EmptyStateText. */
public final class GuideEmptyState implements EmptyStateText {
    public final int resId;
    public final List args;

    public GuideEmptyState(int resId, List args) {
        this.resId = resId;
        this.args = args;
    }

    public GuideEmptyState(int resId) {
        this(resId, CollectionsKt.emptyList());
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof GuideEmptyState && resId == ((GuideEmptyState) other).resId
                && args.equals(((GuideEmptyState) other).args);
    }

    @Override
    public int hashCode() {
        return resId * 31 + args.hashCode();
    }
}
