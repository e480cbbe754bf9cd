/*
 * An IOException that also carries whether the content was malformed and an int data type. The
 * factories fix these pairs: (true, 1) for a malformed container, (true, 4) for a malformed
 * manifest, (false, 1) with no cause for an unsupported feature.
 */
package app.core;

import java.io.IOException;

public class ParserException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParserException(String str, Throwable th, boolean z, int i) {
        super(str, th);
        this.contentIsMalformed = z;
        this.dataType = i;
    }

    public static ParserException createForMalformedContainer(String str, Exception exc) {
        return new ParserException(str, exc, true, 1);
    }

    public static ParserException createForMalformedManifest(String str, Exception exc) {
        return new ParserException(str, exc, true, 4);
    }

    public static ParserException createForUnsupportedContainerFeature(String str) {
        return new ParserException(str, null, false, 1);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        StringBuilder sb = new StringBuilder();
        // A null message adds nothing before the braced part; otherwise the message is followed by
        // one space.
        sb.append(message != null ? message.concat(" ") : "");
        sb.append("{contentIsMalformed=").append(this.contentIsMalformed).append(", dataType=");
        return StringBuilderHelper.appendPair(this.dataType, "}", sb);
    }
}
