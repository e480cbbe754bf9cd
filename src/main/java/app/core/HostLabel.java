package app.core;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

/**
 * LogRedactor2's host step: a matched host or address becomes a numbered placeholder, the same
 * number for the same host within one redaction.
 */
public final class HostLabel implements Function1 {
    public final int mode;
    public final LinkedHashMap labels;

    public HostLabel(LinkedHashMap map, int mode) {
        this.mode = mode;
        this.labels = map;
    }

    @Override
    public final Object invoke(Object obj) {
        LinkedHashMap linkedHashMap = this.labels;
        switch (this.mode) {
        case 4:
            MatchResult regexMatchResult = (MatchResult) obj;
            Intrinsics.checkNotNullParameter(regexMatchResult, "m");
            // Mode 4 keeps groups 1 and 5 and replaces group 4 with a host placeholder.
            return regexMatchResult.getGroupValues().get(1) + LogRedactor2.hostPlaceholder(linkedHashMap, regexMatchResult.getGroupValues().get(4)) + regexMatchResult.getGroupValues().get(5);
        case 5:
            MatchResult regexMatchResult2 = (MatchResult) obj;
            Intrinsics.checkNotNullParameter(regexMatchResult2, "it");
            // Modes 5 to 7 replace the whole match with a host placeholder.
            return LogRedactor2.hostPlaceholder(linkedHashMap, regexMatchResult2.getValue());
        case 6:
            MatchResult regexMatchResult3 = (MatchResult) obj;
            Intrinsics.checkNotNullParameter(regexMatchResult3, "it");
            return LogRedactor2.hostPlaceholder(linkedHashMap, regexMatchResult3.getValue());
        case 7:
            MatchResult regexMatchResult4 = (MatchResult) obj;
            Intrinsics.checkNotNullParameter(regexMatchResult4, "it");
            return LogRedactor2.hostPlaceholder(linkedHashMap, regexMatchResult4.getValue());
        default:
            MatchResult regexMatchResult5 = (MatchResult) obj;
            Intrinsics.checkNotNullParameter(regexMatchResult5, "m");
            // The default mode keeps group 1 and replaces group 2 with a host placeholder.
            return regexMatchResult5.getGroupValues().get(1) + LogRedactor2.hostPlaceholder(linkedHashMap, regexMatchResult5.getGroupValues().get(2));
        }
    }
}
