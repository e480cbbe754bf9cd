/*
 * Decides the retry delay for a failed load. It returns the fixed sentinel -9223372036854775807
 * when the classified IOException belongs to LoadErrors.nonRetryable. It returns the same sentinel
 * when strictMatch is set and the request URI string equals the configured link exactly. Every
 * other failure falls back to the parent converter's delay.
 */
package app.core;

import java.io.IOException;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class LinkErrorHandler extends ResultConverter {
    public final String link;
    public final boolean strictMatch;

    public LinkErrorHandler(String str, boolean z) {
        super(28);
        Intrinsics.checkNotNullParameter(str, "link");
        this.link = str;
        this.strictMatch = z;
    }

    @Override
    public final long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        Set set = LoadErrors.nonRetryable;
        String string = ((SourceInfo2) loadErrorInfo.loadEventInfo).dataSpec.uri.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        IOException iOException = (IOException) loadErrorInfo.exception;
        Intrinsics.checkNotNullExpressionValue(iOException, "exception");
        String str = this.link;
        Intrinsics.checkNotNullParameter(str, "link");
        // Comparison is plain string equality on uri.toString(), so a link differing only in case
        // or a trailing slash does not count as a match.
        return CollectionsKt.contains(LoadErrors.nonRetryable, LoadErrors.classify(iOException)) || (this.strictMatch && string.equals(str)) ? -9223372036854775807L : super.getRetryDelayMsFor(loadErrorInfo);
    }
}
