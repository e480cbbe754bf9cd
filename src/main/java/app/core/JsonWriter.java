package app.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Streaming JSON writer; the {@link #formattingStyle} puts line breaks and indents between
 * tokens, none by default. A name is held back until its value comes, so
 * that with {@link #serializeNulls} off a null member is left out entirely. With
 * {@link #htmlSafe} the characters &lt; &gt; &amp; = ' are written as \\u escapes.
 */
public class JsonWriter implements Closeable, Flushable {
    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;
    private static final int EMPTY_DOCUMENT = 6;
    private static final int NONEMPTY_DOCUMENT = 7;

    private final Writer out;
    private int[] stack = new int[32];
    private int stackSize;
    private String deferredName;

    public boolean lenient;
    public boolean htmlSafe;
    public boolean serializeNulls = true;
    public FormattingStyle formattingStyle = FormattingStyle.COMPACT;

    public JsonWriter(Writer out) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        this.out = out;
        push(EMPTY_DOCUMENT);
    }

    private void push(int scope) {
        if (stackSize == stack.length) {
            stack = Arrays.copyOf(stack, stackSize * 2);
        }
        stack[stackSize++] = scope;
    }

    private int peek() {
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return stack[stackSize - 1];
    }

    public JsonWriter beginArray() throws IOException {
        writeDeferredName();
        return open(EMPTY_ARRAY, '[');
    }

    public JsonWriter endArray() throws IOException {
        return close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public JsonWriter beginObject() throws IOException {
        writeDeferredName();
        return open(EMPTY_OBJECT, '{');
    }

    public JsonWriter endObject() throws IOException {
        return close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    private JsonWriter open(int empty, char bracket) throws IOException {
        beforeValue();
        push(empty);
        out.write(bracket);
        return this;
    }

    private JsonWriter close(int empty, int nonempty, char bracket) throws IOException {
        int context = peek();
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        stackSize--;
        if (context == nonempty) {
            newline();
        }
        out.write(bracket);
        return this;
    }

    public JsonWriter name(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (deferredName != null) {
            throw new IllegalStateException("Already wrote a name, expecting a value.");
        }
        int context = peek();
        if (context != EMPTY_OBJECT && context != NONEMPTY_OBJECT) {
            throw new IllegalStateException("Please begin an object before writing a name.");
        }
        deferredName = name;
        return this;
    }

    private void writeDeferredName() throws IOException {
        if (deferredName != null) {
            int context = peek();
            if (context == NONEMPTY_OBJECT) {
                out.write(',');
            } else if (context != EMPTY_OBJECT) {
                throw new IllegalStateException("Nesting problem.");
            }
            newline();
            stack[stackSize - 1] = DANGLING_NAME;
            string(deferredName);
            deferredName = null;
        }
    }

    public JsonWriter value(String value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        writeDeferredName();
        beforeValue();
        string(value);
        return this;
    }

    public final JsonWriter writeString(String value) throws IOException {
        return value(value);
    }

    public JsonWriter nullValue() throws IOException {
        if (deferredName != null) {
            if (!serializeNulls) {
                // the member is left out, name and all
                deferredName = null;
                return this;
            }
            writeDeferredName();
        }
        beforeValue();
        out.write("null");
        return this;
    }

    public final JsonWriter writeNull() throws IOException {
        return nullValue();
    }

    public JsonWriter value(boolean value) throws IOException {
        writeDeferredName();
        beforeValue();
        out.write(value ? "true" : "false");
        return this;
    }

    public JsonWriter value(Boolean value) throws IOException {
        return value == null ? nullValue() : value(value.booleanValue());
    }

    public JsonWriter value(long value) throws IOException {
        writeDeferredName();
        beforeValue();
        out.write(Long.toString(value));
        return this;
    }

    public final JsonWriter emit(long value) throws IOException {
        return value(value);
    }

    /**
     * NaN and infinities are refused unless lenient, since JSON has no literal for them.
     */
    public JsonWriter value(double value) throws IOException {
        writeDeferredName();
        if (!lenient && (Double.isNaN(value) || Double.isInfinite(value))) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        beforeValue();
        out.write(Double.toString(value));
        return this;
    }

    public JsonWriter value(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        writeDeferredName();
        String text = value.toString();
        if (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN")) {
            if (!lenient) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + text);
            }
        } else if (!(value instanceof Integer || value instanceof Long || value instanceof Double
                || value instanceof Float || value instanceof Byte || value instanceof Short
                || value instanceof BigDecimal || value instanceof BigInteger
                || value instanceof java.util.concurrent.atomic.AtomicInteger
                || value instanceof java.util.concurrent.atomic.AtomicLong
                || value instanceof NumberPolicy.LazyNumber) && !isJsonNumber(text)) {
            throw new IllegalArgumentException("String created by " + value.getClass() + " is not a valid JSON number: " + text);
        }
        beforeValue();
        out.write(text);
        return this;
    }

    private static boolean isJsonNumber(String text) {
        return text.matches("-?(?:0|[1-9][0-9]*)(?:\\.[0-9]+)?(?:[eE][-+]?[0-9]+)?");
    }

    @Override
    public void flush() throws IOException {
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
        int size = stackSize;
        if (size > 1 || (size == 1 && stack[size - 1] != NONEMPTY_DOCUMENT)) {
            throw new IOException("Incomplete document");
        }
        stackSize = 0;
    }

    private void string(String value) throws IOException {
        out.write('"');
        int last = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            if (c < 0x20) {
                switch (c) {
                    case '\t':
                        replacement = "\\t";
                        break;
                    case '\b':
                        replacement = "\\b";
                        break;
                    case '\n':
                        replacement = "\\n";
                        break;
                    case '\r':
                        replacement = "\\r";
                        break;
                    case '\f':
                        replacement = "\\f";
                        break;
                    default:
                        replacement = String.format("\\u%04x", (int) c);
                }
            } else if (c == '"') {
                replacement = "\\\"";
            } else if (c == '\\') {
                replacement = "\\\\";
            } else if (c == '\u2028') {
                replacement = "\\u2028";
            } else if (c == '\u2029') {
                replacement = "\\u2029";
            } else if (htmlSafe && (c == '<' || c == '>' || c == '&' || c == '=' || c == '\'')) {
                replacement = String.format("\\u%04x", (int) c);
            } else {
                continue;
            }
            if (last < i) {
                out.write(value, last, i - last);
            }
            out.write(replacement);
            last = i + 1;
        }
        if (last < length) {
            out.write(value, last, length - last);
        }
        out.write('"');
    }

    private void newline() throws IOException {
        if (formattingStyle.newline.isEmpty()) {
            return;
        }
        out.write(formattingStyle.newline);
        for (int i = 1; i < stackSize; i++) {
            out.write(formattingStyle.indent);
        }
    }

    private void beforeValue() throws IOException {
        switch (peek()) {
            case NONEMPTY_DOCUMENT:
                if (!lenient) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                // a lenient writer puts further top-level values one after another
            case EMPTY_DOCUMENT:
                stack[stackSize - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                stack[stackSize - 1] = NONEMPTY_ARRAY;
                newline();
                break;
            case NONEMPTY_ARRAY:
                out.append(',');
                newline();
                break;
            case DANGLING_NAME:
                out.append(formattingStyle.indent.isEmpty() ? ":" : ": ");
                stack[stackSize - 1] = NONEMPTY_OBJECT;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }
}
