package app.core;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Streaming JSON reader. {@link #peeked} holds the kind of the token looked at but not yet
 * consumed (the PEEKED_ codes below), which the map adapter rewrites to read a name as a value.
 * {@link #strictness} is 1 (legacy strict, the default), 2 (lenient) or 3 (strict); strict also
 * refuses unescaped control characters and the \' escape in strings. Malformed text throws
 * {@link TransferException}; a token of the wrong kind throws IllegalStateException.
 */
public class JsonReader2 implements Closeable {
    public static final int PEEKED_NONE = 0;
    public static final int PEEKED_BEGIN_OBJECT = 1;
    public static final int PEEKED_END_OBJECT = 2;
    public static final int PEEKED_BEGIN_ARRAY = 3;
    public static final int PEEKED_END_ARRAY = 4;
    public static final int PEEKED_TRUE = 5;
    public static final int PEEKED_FALSE = 6;
    public static final int PEEKED_NULL = 7;
    public static final int PEEKED_SINGLE_QUOTED = 8;
    public static final int PEEKED_DOUBLE_QUOTED = 9;
    public static final int PEEKED_UNQUOTED = 10;
    public static final int PEEKED_BUFFERED = 11;
    public static final int PEEKED_SINGLE_QUOTED_NAME = 12;
    public static final int PEEKED_DOUBLE_QUOTED_NAME = 13;
    public static final int PEEKED_UNQUOTED_NAME = 14;
    public static final int PEEKED_LONG = 15;
    public static final int PEEKED_NUMBER = 16;
    public static final int PEEKED_EOF = 17;

    static final int EMPTY_ARRAY = 1;
    static final int NONEMPTY_ARRAY = 2;
    static final int EMPTY_OBJECT = 3;
    static final int DANGLING_NAME = 4;
    static final int NONEMPTY_OBJECT = 5;
    static final int EMPTY_DOCUMENT = 6;
    static final int NONEMPTY_DOCUMENT = 7;
    static final int CLOSED = 8;

    public static final int LEGACY_STRICT = 1;
    public static final int LENIENT = 2;
    public static final int STRICT = 3;

    private final Reader in;
    private final char[] buffer = new char[1024];
    private int pos;
    private int limit;
    private int lineNumber;
    private int lineStart;

    public int peeked = PEEKED_NONE;
    public int strictness = LEGACY_STRICT;
    public int nestingLimit = 255;
    private long peekedLong;
    private String peekedString;

    private int[] stack = new int[32];
    private int stackSize;
    private String[] pathNames = new String[32];
    private int[] pathIndices = new int[32];

    public JsonReader2(Reader in) {
        if (in == null) {
            throw new NullPointerException("in == null");
        }
        this.in = in;
        this.stack[stackSize++] = EMPTY_DOCUMENT;
    }

    /** Rethrows a checked exception without declaring it, as the Kotlin callers expect. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }

    public final boolean isLenient() {
        return strictness == LENIENT;
    }

    public final void setLenient(boolean lenient) {
        strictness = lenient ? LENIENT : LEGACY_STRICT;
    }

    public void beginArray() {
        int p = peekedOrPeek();
        if (p != PEEKED_BEGIN_ARRAY) {
            throw unexpectedTokenError("BEGIN_ARRAY");
        }
        push(EMPTY_ARRAY);
        pathIndices[stackSize - 1] = 0;
        peeked = PEEKED_NONE;
    }

    public void endArray() {
        int p = peekedOrPeek();
        if (p != PEEKED_END_ARRAY) {
            throw unexpectedTokenError("END_ARRAY");
        }
        stackSize--;
        pathIndices[stackSize - 1]++;
        peeked = PEEKED_NONE;
    }

    public void beginObject() {
        int p = peekedOrPeek();
        if (p != PEEKED_BEGIN_OBJECT) {
            throw unexpectedTokenError("BEGIN_OBJECT");
        }
        push(EMPTY_OBJECT);
        peeked = PEEKED_NONE;
    }

    public void endObject() {
        int p = peekedOrPeek();
        if (p != PEEKED_END_OBJECT) {
            throw unexpectedTokenError("END_OBJECT");
        }
        stackSize--;
        pathNames[stackSize] = null;
        pathIndices[stackSize - 1]++;
        peeked = PEEKED_NONE;
    }

    public boolean hasNext() {
        int p = peekedOrPeek();
        return p != PEEKED_END_OBJECT && p != PEEKED_END_ARRAY && p != PEEKED_EOF;
    }

    public JsonToken2 peek() {
        switch (peekedOrPeek()) {
            case PEEKED_BEGIN_OBJECT:
                return JsonToken2.BEGIN_OBJECT;
            case PEEKED_END_OBJECT:
                return JsonToken2.END_OBJECT;
            case PEEKED_BEGIN_ARRAY:
                return JsonToken2.BEGIN_ARRAY;
            case PEEKED_END_ARRAY:
                return JsonToken2.END_ARRAY;
            case PEEKED_SINGLE_QUOTED_NAME:
            case PEEKED_DOUBLE_QUOTED_NAME:
            case PEEKED_UNQUOTED_NAME:
                return JsonToken2.NAME;
            case PEEKED_TRUE:
            case PEEKED_FALSE:
                return JsonToken2.BOOLEAN;
            case PEEKED_NULL:
                return JsonToken2.NULL;
            case PEEKED_SINGLE_QUOTED:
            case PEEKED_DOUBLE_QUOTED:
            case PEEKED_UNQUOTED:
            case PEEKED_BUFFERED:
                return JsonToken2.STRING;
            case PEEKED_LONG:
            case PEEKED_NUMBER:
                return JsonToken2.NUMBER;
            case PEEKED_EOF:
                return JsonToken2.END_DOCUMENT;
            default:
                throw new AssertionError();
        }
    }

    public final JsonToken2 peekToken() {
        return peek();
    }

    private int peekedOrPeek() {
        int p = peeked;
        return p == PEEKED_NONE ? doPeek() : p;
    }

    private void push(int scope) {
        if (stackSize - 1 >= nestingLimit) {
            throw sneaky(new TransferException("Nesting limit " + nestingLimit + " reached" + locationString()));
        }
        if (stackSize == stack.length) {
            int n = stackSize * 2;
            stack = Arrays.copyOf(stack, n);
            pathIndices = Arrays.copyOf(pathIndices, n);
            pathNames = Arrays.copyOf(pathNames, n);
        }
        stack[stackSize++] = scope;
    }

    /**
     * Reads up to the next token, records its kind in {@link #peeked} and returns it.
     */
    public int doPeek() {
        int top = stack[stackSize - 1];
        if (top == EMPTY_ARRAY) {
            stack[stackSize - 1] = NONEMPTY_ARRAY;
        } else if (top == NONEMPTY_ARRAY) {
            int c = nextNonWhitespace(true);
            if (c == ']') {
                return peeked = PEEKED_END_ARRAY;
            } else if (c == ';') {
                checkLenient();
            } else if (c != ',') {
                throw syntaxError("Unterminated array");
            }
        } else if (top == EMPTY_OBJECT || top == NONEMPTY_OBJECT) {
            stack[stackSize - 1] = DANGLING_NAME;
            if (top == NONEMPTY_OBJECT) {
                int c = nextNonWhitespace(true);
                if (c == '}') {
                    return peeked = PEEKED_END_OBJECT;
                } else if (c == ';') {
                    checkLenient();
                } else if (c != ',') {
                    throw syntaxError("Unterminated object");
                }
            }
            int c = nextNonWhitespace(true);
            switch (c) {
                case '"':
                    return peeked = PEEKED_DOUBLE_QUOTED_NAME;
                case '\'':
                    checkLenient();
                    return peeked = PEEKED_SINGLE_QUOTED_NAME;
                case '}':
                    if (top != NONEMPTY_OBJECT) {
                        return peeked = PEEKED_END_OBJECT;
                    }
                    throw syntaxError("Expected name");
                default:
                    checkLenient();
                    pos--;
                    if (isLiteral((char) c)) {
                        return peeked = PEEKED_UNQUOTED_NAME;
                    }
                    throw syntaxError("Expected name");
            }
        } else if (top == DANGLING_NAME) {
            stack[stackSize - 1] = NONEMPTY_OBJECT;
            int c = nextNonWhitespace(true);
            if (c == '=') {
                checkLenient();
                if ((pos < limit || fill(1)) && buffer[pos] == '>') {
                    pos++;
                }
            } else if (c != ':') {
                throw syntaxError("Expected ':'");
            }
        } else if (top == EMPTY_DOCUMENT) {
            if (strictness == LENIENT) {
                consumeNonExecutePrefix();
            }
            stack[stackSize - 1] = NONEMPTY_DOCUMENT;
        } else if (top == NONEMPTY_DOCUMENT) {
            int c = nextNonWhitespace(false);
            if (c == -1) {
                return peeked = PEEKED_EOF;
            }
            checkLenient();
            pos--;
        } else if (top == CLOSED) {
            throw new IllegalStateException("JsonReader is closed");
        }

        int c = nextNonWhitespace(true);
        switch (c) {
            case ']':
                if (top == EMPTY_ARRAY) {
                    return peeked = PEEKED_END_ARRAY;
                }
                // an empty slot in a lenient array reads as null
            case ';':
            case ',':
                if (top == EMPTY_ARRAY || top == NONEMPTY_ARRAY) {
                    checkLenient();
                    pos--;
                    return peeked = PEEKED_NULL;
                }
                throw syntaxError("Unexpected value");
            case '\'':
                checkLenient();
                return peeked = PEEKED_SINGLE_QUOTED;
            case '"':
                return peeked = PEEKED_DOUBLE_QUOTED;
            case '[':
                return peeked = PEEKED_BEGIN_ARRAY;
            case '{':
                return peeked = PEEKED_BEGIN_OBJECT;
            default:
                pos--;
        }
        int result = peekKeywordOrNumber();
        if (result != PEEKED_NONE) {
            return peeked = result;
        }
        if (!isLiteral(buffer[pos])) {
            throw syntaxError("Expected value");
        }
        checkLenient();
        return peeked = PEEKED_UNQUOTED;
    }

    /**
     * Looks at the unquoted literal that starts at pos: true, false, null (lower case unless
     * lenient) or a number. Returns PEEKED_NONE for anything else and leaves pos unchanged.
     */
    private int peekKeywordOrNumber() {
        int length = 0;
        while (true) {
            if (pos + length == limit) {
                if (length == buffer.length) {
                    return PEEKED_NONE;
                }
                if (!fill(length + 1)) {
                    break;
                }
            }
            if (!isLiteral(buffer[pos + length])) {
                break;
            }
            length++;
        }
        if (length == 0) {
            return PEEKED_NONE;
        }
        String word = new String(buffer, pos, length);
        String keyword = strictness == LENIENT ? word.toLowerCase(java.util.Locale.ROOT) : word;
        int kind = PEEKED_NONE;
        if (keyword.equals("true")) {
            kind = PEEKED_TRUE;
        } else if (keyword.equals("false")) {
            kind = PEEKED_FALSE;
        } else if (keyword.equals("null")) {
            kind = PEEKED_NULL;
        }
        if (kind != PEEKED_NONE) {
            pos += length;
            return kind;
        }
        if (!isJsonNumber(word)) {
            return PEEKED_NONE;
        }
        boolean integral = word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0;
        if (integral && !word.equals("-0")) {
            try {
                peekedLong = Long.parseLong(word);
                pos += length;
                return PEEKED_LONG;
            } catch (NumberFormatException tooLarge) {
                // falls through to a number kept as text
            }
        }
        peekedString = word;
        pos += length;
        return PEEKED_NUMBER;
    }

    /** -?(0|[1-9][0-9]*)(\.[0-9]+)?([eE][+-]?[0-9]+)? */
    private static boolean isJsonNumber(String s) {
        int i = 0;
        int n = s.length();
        if (i < n && s.charAt(i) == '-') {
            i++;
        }
        int digits = i;
        while (i < n && Character.isDigit(s.charAt(i)) && s.charAt(i) < 128) {
            i++;
        }
        if (i == digits || (s.charAt(digits) == '0' && i - digits > 1)) {
            return false;
        }
        if (i < n && s.charAt(i) == '.') {
            int fraction = ++i;
            while (i < n && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                i++;
            }
            if (i == fraction) {
                return false;
            }
        }
        if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
            i++;
            if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
                i++;
            }
            int exponent = i;
            while (i < n && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                i++;
            }
            if (i == exponent) {
                return false;
            }
        }
        return i == n;
    }

    private static boolean isLiteral(char c) {
        switch (c) {
            case '/':
            case '\\':
            case ';':
            case '#':
            case '=':
                // a lenient reader treats these as the start of a comment or a separator
            case '{':
            case '}':
            case '[':
            case ']':
            case ':':
            case ',':
            case ' ':
            case '\t':
            case '\f':
            case '\r':
            case '\n':
                return false;
            default:
                return true;
        }
    }

    public String nextName() {
        int p = peekedOrPeek();
        String result;
        if (p == PEEKED_UNQUOTED_NAME) {
            result = nextUnquotedValue();
        } else if (p == PEEKED_SINGLE_QUOTED_NAME) {
            result = nextQuotedValue('\'');
        } else if (p == PEEKED_DOUBLE_QUOTED_NAME) {
            result = nextQuotedValue('"');
        } else {
            throw unexpectedTokenError("a name");
        }
        peeked = PEEKED_NONE;
        pathNames[stackSize - 1] = result;
        return result;
    }

    /**
     * Returns a string value; a number is returned as its text.
     */
    public String nextString() {
        int p = peekedOrPeek();
        String result;
        if (p == PEEKED_UNQUOTED) {
            result = nextUnquotedValue();
        } else if (p == PEEKED_SINGLE_QUOTED) {
            result = nextQuotedValue('\'');
        } else if (p == PEEKED_DOUBLE_QUOTED) {
            result = nextQuotedValue('"');
        } else if (p == PEEKED_BUFFERED) {
            result = peekedString;
            peekedString = null;
        } else if (p == PEEKED_LONG) {
            result = Long.toString(peekedLong);
        } else if (p == PEEKED_NUMBER) {
            result = peekedString;
            peekedString = null;
        } else {
            throw unexpectedTokenError("a string");
        }
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return result;
    }

    public final String readString() {
        return nextString();
    }

    public boolean nextBoolean() {
        int p = peekedOrPeek();
        if (p == PEEKED_TRUE || p == PEEKED_FALSE) {
            peeked = PEEKED_NONE;
            pathIndices[stackSize - 1]++;
            return p == PEEKED_TRUE;
        }
        throw unexpectedTokenError("a boolean");
    }

    public void nextNull() {
        int p = peekedOrPeek();
        if (p != PEEKED_NULL) {
            throw unexpectedTokenError("null");
        }
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
    }

    public final void consumeNull() {
        nextNull();
    }

    public final void readNull() {
        nextNull();
    }

    /**
     * Reads a number, or a string holding one. NaN and infinities are refused unless lenient.
     */
    public double nextDouble() {
        int p = peekedOrPeek();
        if (p == PEEKED_LONG) {
            peeked = PEEKED_NONE;
            pathIndices[stackSize - 1]++;
            return (double) peekedLong;
        }
        String text = numberText(p, "a double");
        double result = Double.parseDouble(text);
        if (strictness != LENIENT && (Double.isNaN(result) || Double.isInfinite(result))) {
            throw sneaky(new TransferException("JSON forbids NaN and infinities: " + result + locationString()));
        }
        peekedString = null;
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return result;
    }

    public long nextLong() {
        int p = peekedOrPeek();
        if (p == PEEKED_LONG) {
            peeked = PEEKED_NONE;
            pathIndices[stackSize - 1]++;
            return peekedLong;
        }
        String text = numberText(p, "a long");
        long result;
        try {
            result = Long.parseLong(text);
        } catch (NumberFormatException notPlain) {
            double asDouble = Double.parseDouble(text);
            result = (long) asDouble;
            if (result != asDouble) {
                throw new NumberFormatException("Expected a long but was " + text + locationString());
            }
        }
        peekedString = null;
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return result;
    }

    public int nextInt() {
        int p = peekedOrPeek();
        int result;
        if (p == PEEKED_LONG) {
            result = (int) peekedLong;
            if (peekedLong != result) {
                throw new NumberFormatException("Expected an int but was " + peekedLong + locationString());
            }
            peeked = PEEKED_NONE;
            pathIndices[stackSize - 1]++;
            return result;
        }
        String text = numberText(p, "an int");
        try {
            result = Integer.parseInt(text);
        } catch (NumberFormatException notPlain) {
            double asDouble = Double.parseDouble(text);
            result = (int) asDouble;
            if (result != asDouble) {
                throw new NumberFormatException("Expected an int but was " + text + locationString());
            }
        }
        peekedString = null;
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return result;
    }

    /** The text of a number or string token, which then stays buffered until it is consumed. */
    private String numberText(int p, String expected) {
        if (p == PEEKED_NUMBER) {
            return peekedString;
        }
        if (p == PEEKED_SINGLE_QUOTED || p == PEEKED_DOUBLE_QUOTED) {
            peekedString = nextQuotedValue(p == PEEKED_SINGLE_QUOTED ? '\'' : '"');
        } else if (p == PEEKED_UNQUOTED) {
            peekedString = nextUnquotedValue();
        } else if (p != PEEKED_BUFFERED) {
            throw unexpectedTokenError(expected);
        }
        peeked = PEEKED_BUFFERED;
        return peekedString;
    }

    /**
     * Skips the next value with all that it nests. A name alone is skipped without its value; an
     * end token alone is skipped too; at the end of the document nothing happens.
     */
    public void skipValue() {
        int depth = 0;
        boolean name = false;
        do {
            int p = peekedOrPeek();
            switch (p) {
                case PEEKED_BEGIN_ARRAY:
                    push(EMPTY_ARRAY);
                    depth++;
                    break;
                case PEEKED_BEGIN_OBJECT:
                    push(EMPTY_OBJECT);
                    depth++;
                    break;
                case PEEKED_END_ARRAY:
                case PEEKED_END_OBJECT:
                    stackSize--;
                    depth--;
                    break;
                case PEEKED_UNQUOTED_NAME:
                case PEEKED_SINGLE_QUOTED_NAME:
                case PEEKED_DOUBLE_QUOTED_NAME:
                    name = depth == 0;
                    // fall through: the name's text is skipped like a string
                case PEEKED_UNQUOTED:
                case PEEKED_SINGLE_QUOTED:
                case PEEKED_DOUBLE_QUOTED:
                    if (p == PEEKED_UNQUOTED || p == PEEKED_UNQUOTED_NAME) {
                        nextUnquotedValue();
                    } else {
                        nextQuotedValue(p == PEEKED_SINGLE_QUOTED || p == PEEKED_SINGLE_QUOTED_NAME ? '\'' : '"');
                    }
                    break;
                case PEEKED_NUMBER:
                case PEEKED_BUFFERED:
                    peekedString = null;
                    break;
                case PEEKED_EOF:
                    return;
                default:
                    break;
            }
            peeked = PEEKED_NONE;
        } while (depth > 0);
        if (name) {
            pathNames[stackSize - 1] = "<skipped>";
        } else {
            pathIndices[stackSize - 1]++;
        }
    }

    private String nextQuotedValue(char quote) {
        StringBuilder builder = null;
        while (true) {
            int start = pos;
            while (pos < limit) {
                char c = buffer[pos++];
                if (c == quote) {
                    String chunk = new String(buffer, start, pos - start - 1);
                    return builder == null ? chunk : builder.append(chunk).toString();
                } else if (c == '\\') {
                    if (builder == null) {
                        builder = new StringBuilder(Math.max(16, pos - start));
                    }
                    builder.append(buffer, start, pos - start - 1);
                    builder.append(readEscapeCharacter());
                    start = pos;
                } else if (c < 0x20 && strictness == STRICT) {
                    throw syntaxError("Unescaped control characters (\\u" + String.format("%04x", (int) c) + ") are not allowed in strict mode");
                } else if (c == '\n') {
                    lineNumber++;
                    lineStart = pos;
                }
            }
            if (builder == null) {
                builder = new StringBuilder(Math.max(16, pos - start));
            }
            builder.append(buffer, start, pos - start);
            if (!fill(1)) {
                throw syntaxError("Unterminated string");
            }
        }
    }

    private String nextUnquotedValue() {
        StringBuilder builder = new StringBuilder();
        while (true) {
            if (pos == limit && !fill(1)) {
                break;
            }
            char c = buffer[pos];
            if (!isLiteral(c)) {
                if (c == '/' || c == '\\' || c == ';' || c == '#' || c == '=') {
                    checkLenient();
                }
                break;
            }
            builder.append(c);
            pos++;
        }
        return builder.toString();
    }

    private char readEscapeCharacter() {
        if (pos == limit && !fill(1)) {
            throw syntaxError("Unterminated escape sequence");
        }
        char escaped = buffer[pos++];
        switch (escaped) {
            case 'u':
                if (pos + 4 > limit && !fill(4)) {
                    throw syntaxError("Unterminated escape sequence");
                }
                int value = 0;
                for (int i = pos; i < pos + 4; i++) {
                    int digit = Character.digit(buffer[i], 16);
                    if (digit < 0) {
                        throw syntaxError("Malformed Unicode escape \\u" + new String(buffer, pos, 4));
                    }
                    value = (value << 4) | digit;
                }
                pos += 4;
                return (char) value;
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 'f':
                return '\f';
            case '\n':
                if (strictness == STRICT) {
                    throw syntaxError("Cannot escape a newline character in strict mode");
                }
                lineNumber++;
                lineStart = pos;
                return escaped;
            case '\'':
                if (strictness == STRICT) {
                    throw syntaxError("Invalid escaped character \"'\" in strict mode");
                }
                return escaped;
            case '"':
            case '\\':
            case '/':
                return escaped;
            default:
                throw syntaxError("Invalid escape sequence");
        }
    }

    /**
     * Makes at least minimum characters available from pos on; false at the end of the input.
     */
    private boolean fill(int minimum) {
        if (pos != limit) {
            limit -= pos;
            System.arraycopy(buffer, pos, buffer, 0, limit);
        } else {
            limit = 0;
        }
        lineStart -= pos;
        pos = 0;
        try {
            int read;
            while ((read = in.read(buffer, limit, buffer.length - limit)) != -1) {
                limit += read;
                if (lineNumber == 0 && lineStart == 0 && limit > 0 && buffer[0] == '\ufeff') {
                    // a byte order mark at the very start is not content
                    pos++;
                    lineStart++;
                    minimum++;
                }
                if (limit >= minimum) {
                    return true;
                }
            }
        } catch (IOException e) {
            throw sneaky(e);
        }
        return false;
    }

    /**
     * Returns the next character that is not white space or (when lenient) inside a comment, or
     * -1 at the end of the input when that is allowed.
     */
    private int nextNonWhitespace(boolean throwOnEof) {
        while (true) {
            if (pos == limit && !fill(1)) {
                if (throwOnEof) {
                    throw sneaky(new EOFException("End of input" + locationString()));
                }
                return -1;
            }
            char c = buffer[pos++];
            if (c == '\n') {
                lineNumber++;
                lineStart = pos;
                continue;
            } else if (c == ' ' || c == '\r' || c == '\t') {
                continue;
            }
            if (c == '/') {
                if (pos == limit) {
                    pos--;
                    boolean loaded = fill(2);
                    pos++;
                    if (!loaded) {
                        return c;
                    }
                }
                checkLenient();
                char next = buffer[pos];
                if (next == '*') {
                    pos++;
                    if (!skipTo("*/")) {
                        throw syntaxError("Unterminated comment");
                    }
                    pos += 2;
                    continue;
                } else if (next == '/') {
                    pos++;
                    skipToEndOfLine();
                    continue;
                }
                return c;
            } else if (c == '#') {
                checkLenient();
                skipToEndOfLine();
                continue;
            }
            return c;
        }
    }

    private void skipToEndOfLine() {
        while (pos < limit || fill(1)) {
            char c = buffer[pos++];
            if (c == '\n') {
                lineNumber++;
                lineStart = pos;
                return;
            } else if (c == '\r') {
                return;
            }
        }
    }

    private boolean skipTo(String end) {
        int length = end.length();
        outer:
        for (; pos + length <= limit || fill(length); pos++) {
            if (buffer[pos] == '\n') {
                lineNumber++;
                lineStart = pos + 1;
                continue;
            }
            for (int i = 0; i < length; i++) {
                if (buffer[pos + i] != end.charAt(i)) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /** A lenient reader skips the )]}' line that some servers put before JSON. */
    private void consumeNonExecutePrefix() {
        nextNonWhitespace(true);
        pos--;
        if (pos + 5 > limit && !fill(5)) {
            return;
        }
        if (new String(buffer, pos, 5).equals(")]}'\n")) {
            pos += 5;
        }
    }

    private void checkLenient() {
        if (strictness != LENIENT) {
            throw syntaxError("Use JsonReader.setStrictness(Strictness.LENIENT) to accept malformed JSON");
        }
    }

    private RuntimeException syntaxError(String message) {
        throw sneaky(new TransferException(message + locationString()));
    }

    /**
     * The error for a token of another kind than expected, naming where it stands.
     */
    public final IllegalStateException unexpectedTokenError(String expected) {
        JsonToken2 actual = peek();
        return new IllegalStateException("Expected " + expected + " but was " + actual + locationString());
    }

    public final String locationString() {
        return " at line " + (lineNumber + 1) + " column " + (pos - lineStart + 1) + " path " + getPath();
    }

    private String path(boolean previous) {
        StringBuilder result = new StringBuilder("$");
        for (int i = 0; i < stackSize; i++) {
            int scope = stack[i];
            if (scope == EMPTY_ARRAY || scope == NONEMPTY_ARRAY) {
                int index = pathIndices[i];
                if (previous && index > 0 && i == stackSize - 1) {
                    index--;
                }
                result.append('[').append(index).append(']');
            } else if (scope == EMPTY_OBJECT || scope == DANGLING_NAME || scope == NONEMPTY_OBJECT) {
                result.append('.');
                if (pathNames[i] != null) {
                    result.append(pathNames[i]);
                }
            }
        }
        return result.toString();
    }

    /** The JSONPath of the place the reader is at, such as $.channels[2].name. */
    public String getPath() {
        return path(false);
    }

    public final String currentPath() {
        return getPath();
    }

    /** The JSONPath of the value read last. */
    public String getPreviousPath() {
        return path(true);
    }

    @Override
    public void close() {
        peeked = PEEKED_NONE;
        stack[0] = CLOSED;
        stackSize = 1;
        try {
            in.close();
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + locationString();
    }
}
