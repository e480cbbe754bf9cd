/*
 * Immutable pair of a final URL and a status code with value equality. hashCode is urlHash * 31 +
 * status, so equal answers hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Answer {
    public final String finalUrl;
    public final int status;

    public Answer(String finalUrl, int status) {
        Intrinsics.checkNotNullParameter(finalUrl, "finalUrl");
        this.finalUrl = finalUrl;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Answer)) {
            return false;
        }
        Answer answer = (Answer) obj;
        return Intrinsics.areEqual(this.finalUrl, answer.finalUrl) && this.status == answer.status;
    }

    public final int hashCode() {
        return (this.finalUrl.hashCode() * 31) + this.status;
    }

    public final String toString() {
        return "Answer(finalUrl=" + this.finalUrl + ", status=" + this.status + ')';
    }
}
