package app.core;

import java.util.List;

/** What the agent's caption lines say, to tell a new text from the one shown. */
public final class StateHolder {
    private StateHolder() {
    }

    /** The texts of the lines, in order, one per line. */
    public static String textKey(List lines) {
        StringBuilder key = new StringBuilder();
        for (Object line : lines) {
            key.append(((GeneratedText) line).text).append('\n');
        }
        return key.toString();
    }
}
