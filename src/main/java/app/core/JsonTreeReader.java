package app.core;

import java.io.Reader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a {@link JsonElement} tree through the {@link JsonReader2} calls, so that adapters decode
 * trees as they decode text. The stack holds the elements entered and, above each array or
 * object, the iterator over its members.
 */
public final class JsonTreeReader extends JsonReader2 {
    private static final Reader UNREADABLE = new Reader() {
        @Override
        public int read(char[] buffer, int offset, int count) {
            throw new AssertionError();
        }

        @Override
        public void close() {
            throw new AssertionError();
        }
    };
    private static final Object CLOSED = new Object();

    private Object[] stack = new Object[32];
    private int stackSize;
    private String[] pathNames = new String[32];
    private int[] pathIndices = new int[32];

    public JsonTreeReader(JsonElement element) {
        super(UNREADABLE);
        push(element);
    }

    public final void push(Object newTop) {
        if (stackSize == stack.length) {
            int n = stackSize * 2;
            stack = Arrays.copyOf(stack, n);
            pathIndices = Arrays.copyOf(pathIndices, n);
            pathNames = Arrays.copyOf(pathNames, n);
        }
        stack[stackSize++] = newTop;
    }

    public final Object peekStack() {
        return stack[stackSize - 1];
    }

    private Object popStack() {
        Object result = stack[--stackSize];
        stack[stackSize] = null;
        return result;
    }

    public final void expect(JsonToken2 expected) {
        if (peek() != expected) {
            throw new IllegalStateException("Expected " + expected + " but was " + peek() + locationString());
        }
    }

    @Override
    public JsonToken2 peek() {
        if (stackSize == 0) {
            return JsonToken2.END_DOCUMENT;
        }
        Object o = peekStack();
        if (o instanceof Iterator) {
            boolean isObject = stack[stackSize - 2] instanceof JsonObject;
            Iterator iterator = (Iterator) o;
            if (iterator.hasNext()) {
                if (isObject) {
                    return JsonToken2.NAME;
                }
                push(iterator.next());
                return peek();
            }
            return isObject ? JsonToken2.END_OBJECT : JsonToken2.END_ARRAY;
        } else if (o instanceof JsonObject) {
            return JsonToken2.BEGIN_OBJECT;
        } else if (o instanceof ValueList) {
            return JsonToken2.BEGIN_ARRAY;
        } else if (o instanceof JsonPrimitive) {
            JsonPrimitive primitive = (JsonPrimitive) o;
            if (primitive.isString()) {
                return JsonToken2.STRING;
            }
            return primitive.isBoolean() ? JsonToken2.BOOLEAN : JsonToken2.NUMBER;
        } else if (o instanceof EmptyInstance) {
            return JsonToken2.NULL;
        } else if (o == CLOSED) {
            throw new IllegalStateException("JsonReader is closed");
        }
        throw new JsonParseError("Custom JsonElement subclass " + o.getClass().getName() + " is not supported");
    }

    @Override
    public int doPeek() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void beginArray() {
        expect(JsonToken2.BEGIN_ARRAY);
        ValueList array = (ValueList) peekStack();
        push(array.iterator());
        pathIndices[stackSize - 1] = 0;
    }

    @Override
    public void endArray() {
        expect(JsonToken2.END_ARRAY);
        popStack();
        popStack();
        advance();
    }

    @Override
    public void beginObject() {
        expect(JsonToken2.BEGIN_OBJECT);
        JsonObject object = (JsonObject) peekStack();
        push(object.members.entrySet().iterator());
    }

    @Override
    public void endObject() {
        expect(JsonToken2.END_OBJECT);
        pathNames[stackSize - 1] = null;
        popStack();
        popStack();
        advance();
    }

    @Override
    public boolean hasNext() {
        JsonToken2 token = peek();
        return token != JsonToken2.END_OBJECT && token != JsonToken2.END_ARRAY && token != JsonToken2.END_DOCUMENT;
    }

    @Override
    public String nextName() {
        expect(JsonToken2.NAME);
        Map.Entry entry = (Map.Entry) ((Iterator) peekStack()).next();
        String name = (String) entry.getKey();
        pathNames[stackSize - 1] = name;
        push(entry.getValue());
        return name;
    }

    @Override
    public String nextString() {
        JsonToken2 token = peek();
        if (token != JsonToken2.STRING && token != JsonToken2.NUMBER) {
            throw new IllegalStateException("Expected " + JsonToken2.STRING + " but was " + token + locationString());
        }
        String result = ((JsonPrimitive) popStack()).getAsString();
        advance();
        return result;
    }

    @Override
    public boolean nextBoolean() {
        expect(JsonToken2.BOOLEAN);
        boolean result = ((JsonPrimitive) popStack()).getAsBoolean();
        advance();
        return result;
    }

    @Override
    public void nextNull() {
        expect(JsonToken2.NULL);
        popStack();
        advance();
    }

    private JsonPrimitive number() {
        JsonToken2 token = peek();
        if (token != JsonToken2.NUMBER && token != JsonToken2.STRING) {
            throw new IllegalStateException("Expected " + JsonToken2.NUMBER + " but was " + token + locationString());
        }
        return (JsonPrimitive) peekStack();
    }

    @Override
    public double nextDouble() {
        double result = number().getAsDouble();
        if (strictness != LENIENT && (Double.isNaN(result) || Double.isInfinite(result))) {
            throw sneaky(new TransferException("JSON forbids NaN and infinities: " + result));
        }
        popStack();
        advance();
        return result;
    }

    @Override
    public long nextLong() {
        long result = number().getAsLong();
        popStack();
        advance();
        return result;
    }

    @Override
    public int nextInt() {
        int result = number().getAsInt();
        popStack();
        advance();
        return result;
    }

    @Override
    public void skipValue() {
        JsonToken2 token = peek();
        switch (token) {
            case NAME:
                nextName();
                return;
            case END_ARRAY:
                endArray();
                return;
            case END_OBJECT:
                endObject();
                return;
            case END_DOCUMENT:
                return;
            default:
                popStack();
                advance();
        }
    }

    private void advance() {
        if (stackSize > 0) {
            pathIndices[stackSize - 1]++;
        }
    }

    @Override
    public void close() {
        stack = new Object[] {CLOSED};
        stackSize = 1;
    }

    private String path(boolean previous) {
        StringBuilder result = new StringBuilder("$");
        for (int i = 0; i < stackSize; i++) {
            if (stack[i] instanceof ValueList) {
                if (++i < stackSize && stack[i] instanceof Iterator) {
                    int index = pathIndices[i];
                    if (previous && index > 0 && (i == stackSize - 1 || i == stackSize - 2)) {
                        index--;
                    }
                    result.append('[').append(index).append(']');
                }
            } else if (stack[i] instanceof JsonObject) {
                if (++i < stackSize && stack[i] instanceof Iterator) {
                    result.append('.');
                    if (pathNames[i] != null) {
                        result.append(pathNames[i]);
                    }
                }
            }
        }
        return result.toString();
    }

    @Override
    public String getPath() {
        return path(false);
    }

    @Override
    public String getPreviousPath() {
        return path(true);
    }
}
