package app.core;

import java.util.regex.Pattern;

/** Parsing helpers for cue styling text: tokens, whitespace and comments. */
public final class CueTextParser {
    /**
     * Group 1 captures the quoted name, e.g. [voice="narrator"] gives narrator.
     */
    public static final Pattern voicePattern = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Matches "1.5em", ".5%" and "12px", giving number and unit as groups; "1.", "-2px" and "1.5
     * em" fail.
     */
    public static final Pattern sizePattern = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ByteBuffer2 input = new ByteBuffer2();
    public final StringBuilder textBuilder = new StringBuilder();

    /** Reads a run of letters, digits, '#', '-', '.' and '_' into a string builder and skips past it */
    public static String readToken(ByteBuffer2 input, StringBuilder out) {
        boolean done = false;
        out.setLength(0);
        int pos = input.position;
        int limit = input.limit;
        while (pos < limit && !done) {
            // Bytes from 0x80 up become chars from 0xFF80 up, so they never match and end the
            // token.
            char c = (char) input.data[pos];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '#'
                    || c == '-' || c == '.' || c == '_') {
                pos++;
                out.append(c);
            } else {
                done = true;
            }
        }
        // The position is moved only once, after the scan; the builder already holds the token.
        int bytes = pos - input.position;
        input.skipBytes(bytes);
        return out.toString();
    }

    /**
     * Skips whitespace and comments, then reads a token or, if there is none, a single character.
     * Returns null at the end of the input.
     */
    public static String readTokenOrChar(ByteBuffer2 input, StringBuilder out) {
        skipWhitespaceAndComments(input);
        if (input.bytesLeft() == 0) {
            return null;
        }
        String token = readToken(input, out);
        // An empty token means the next byte is not a token character, so that byte is consumed
        // alone; every call with input left makes progress.
        return !token.isEmpty() ? token : ((char) input.readUnsignedByte()) + "";
    }

    /** Skips past whitespace and comments delimited (not nested) by slash-asterisk */
    public static void skipWhitespaceAndComments(ByteBuffer2 input) {
        // Repeats until a pass skips nothing; any other byte leaves stripping false and ends the
        // loop.
        boolean stripping = true;
        while (input.bytesLeft() > 0 && stripping) {
            stripping = false;
            int pos = input.position;
            byte[] data = input.data;
            char ch = (char) data[pos];

            // skip one whitespace character
            if (ch == '\t' || ch == '\n' || ch == '\f' || ch == '\r' || ch == ' ') {
                input.skipBytes(1);
                stripping = true;
                continue;
            }

            // comment opened by slash-asterisk
            int limit = input.limit;
            // The bounds check makes sure both opening bytes exist before reading them.
            if (pos + 2 <= limit && data[pos] == '/' && data[pos + 1] == '*') {
                int end = limit;
                pos += 2;

                // skip until star-slash, or to the limit if the comment is not closed
                while (pos + 1 < end) {
                    if ((char) data[pos] == '*' && (char) data[pos + 1] == '/') {
                        pos += 2;
                        end = pos;
                    } else {
                        pos++;
                    }
                }

                // skip past comment
                input.skipBytes(end - input.position);
                stripping = true;
            }
        }
    }
}
