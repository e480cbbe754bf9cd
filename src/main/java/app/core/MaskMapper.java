package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/**
 * LogRedactor2's masking steps: the matched secret or name is replaced by a mask, and the label
 * in front of it (group 1) is kept. Mode 9 is an authorization header, 10 a credential query
 * parameter, 11 the user and password path of a stream URL, 12 a name, 13 a group title.
 */
public final class MaskMapper implements Function1 {
    public final int mode;

    public MaskMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult match = (MatchResult) obj;
        String label = match.getGroupValues().get(1);
        switch (this.mode) {
            case 11:
                return label + "/<redacted>/<redacted>/";
            case 12:
                return label + "<name>";
            case 13:
                return label + "<group>";
            default:
                return label + "<redacted>";
        }
    }
}
