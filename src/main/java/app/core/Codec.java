package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;
import o.ExactTypeAdapterFactory;

/**
 * The app's JSON codec: turns objects into JSON text or trees and back. Each type is handled by
 * the adapter that the first willing factory gives, and adapters are cached per type. The
 * defaults: null members are left out, HTML characters in strings are escaped, text is read
 * leniently, numbers read into Object become Double and into Number keep their text.
 * decode is another name for fromJson; encode for toJson; toTree, toJsonElement and toJsonArray
 * for toJsonTree.
 */
public final class Codec {
    public static final FormattingStyle DEFAULT_FORMATTING_STYLE = FormattingStyle.COMPACT;
    public static final NumberPolicy DEFAULT_OBJECT_TO_NUMBER_STRATEGY = NumberPolicy.DOUBLE;
    public static final NumberPolicy DEFAULT_NUMBER_TO_NUMBER_STRATEGY = NumberPolicy.LAZILY_PARSED_NUMBER;
    /** A codec with the default settings, shared. */
    public static final Codec MAPPER = new Codec();

    public final List factories;
    public final AdapterRegistry registry;
    public final Excluder excluder;
    public final boolean htmlSafe;
    public final FormattingStyle formattingStyle;
    private final ConcurrentHashMap adapterCache = new ConcurrentHashMap();
    private final ThreadLocal pendingAdapters = new ThreadLocal();

    public Codec() {
        this(Excluder.DEFAULT, FieldNamingPolicy.IDENTITY, new HashMap(), true, DEFAULT_FORMATTING_STYLE, new ArrayList(),
                DEFAULT_OBJECT_TO_NUMBER_STRATEGY, DEFAULT_NUMBER_TO_NUMBER_STRATEGY, new ArrayList());
    }

    /**
     * Builds a codec from its settings. Instance creators and reflection filters are taken as the
     * builder hands them over; the app registers none, so fields are filled by reflection and any
     * class may be reflected on.
     */
    public Codec(Excluder excluder, FieldNamingStrategy naming, Map instanceCreators, boolean htmlSafe,
            FormattingStyle formattingStyle, List userFactories, NumberPolicy objectToNumber,
            NumberPolicy numberToNumber, List reflectionFilters) {
        this.excluder = excluder;
        this.htmlSafe = htmlSafe;
        this.formattingStyle = formattingStyle;
        ConstructorLookup constructors = new ConstructorLookup(true);
        this.registry = new AdapterRegistry(constructors);
        ArrayList list = new ArrayList();
        list.add(new TypeFilterFactory(JsonElement.class, new Basic(Basic.ELEMENT), 1));
        list.add(objectToNumber == NumberPolicy.DOUBLE ? ObjectTypeAdapter.DOUBLE_FACTORY : new ExactTypeAdapterFactory(1, objectToNumber));
        list.add(excluder);
        list.addAll(userFactories);
        list.add(new TypeFilterFactory(String.class, new Basic(Basic.STRING), 0));
        list.add(new SingleTypeAdapterFactory(int.class, Integer.class, new NullableIntAdapter()));
        list.add(new SingleTypeAdapterFactory(boolean.class, Boolean.class, new Basic(Basic.BOOLEAN)));
        list.add(new SingleTypeAdapterFactory(byte.class, Byte.class, new ByteTypeAdapter()));
        list.add(new SingleTypeAdapterFactory(short.class, Short.class, new ShortTypeAdapter()));
        TypeAdapter longAdapter = new NumberTypeAdapter();
        list.add(new SingleTypeAdapterFactory(long.class, Long.class, longAdapter));
        list.add(new SingleTypeAdapterFactory(double.class, Double.class, new NullableNumberAdapter()));
        list.add(new SingleTypeAdapterFactory(float.class, Float.class, new Basic(Basic.FLOAT)));
        list.add(numberToNumber == NumberPolicy.LAZILY_PARSED_NUMBER ? AtomicLongAdapter.FACTORY
                : new ExactTypeAdapterFactory(0, new AtomicLongAdapter(2, numberToNumber)));
        list.add(new TypeFilterFactory(AtomicInteger.class, new AtomicIntegerAdapter(), 0));
        list.add(new TypeFilterFactory(AtomicLong.class, new AtomicLongAdapter(0, longAdapter), 0));
        list.add(new TypeFilterFactory(AtomicLongArray.class, new AtomicLongAdapter(1, longAdapter), 0));
        list.add(new SingleTypeAdapterFactory(char.class, Character.class, new CharacterTypeAdapter()));
        list.add(new TypeFilterFactory(StringBuffer.class, new StringBufferAdapter(), 0));
        list.add(new TypeFilterFactory(BigDecimal.class, new BigDecimalTypeAdapter(), 0));
        list.add(new TypeFilterFactory(BigInteger.class, new Basic(Basic.BIG_INTEGER), 0));
        list.add(new TypeFilterFactory(URL.class, new UrlTypeAdapter(), 0));
        list.add(new TypeFilterFactory(UUID.class, new UuidTypeAdapter(), 0));
        list.add(new TypeFilterFactory(Locale.class, new LocaleTypeAdapter(), 0));
        list.add(new TypeFilterFactory(InetAddress.class, new InetAddressAdapter(), 1));
        list.add(new ExactTypeAdapterFactory(2, new CalendarTypeAdapter()));
        list.add(SqlDateAdapter.FACTORY);
        list.add(TimeTypeAdapter.FACTORY);
        list.add(ArrayTypeAdapter.FACTORY);
        list.add(new CollectionAdapterFactory(constructors));
        list.add(new MapAdapterFactory(constructors));
        list.add(registry);
        list.add(EnumTypeAdapter.factory);
        list.add(new ReflectiveAdapterFactory(constructors, naming, excluder));
        this.factories = Collections.unmodifiableList(list);
    }

    /**
     * The adapter for the type, from the first factory that gives one. While the adapter of a
     * type that refers to itself is being made, the type gets a stand-in that forwards to it.
     */
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        TypeAdapter cached = (TypeAdapter) adapterCache.get(type);
        if (cached != null) {
            return cached;
        }
        Map pending = (Map) pendingAdapters.get();
        boolean initial = pending == null;
        if (initial) {
            pending = new HashMap();
            pendingAdapters.set(pending);
        } else {
            TypeAdapter ongoing = (TypeAdapter) pending.get(type);
            if (ongoing != null) {
                return ongoing;
            }
        }
        TypeAdapter candidate = null;
        try {
            DelegatingJsonAdapter stand = new DelegatingJsonAdapter();
            pending.put(type, stand);
            for (Object factory : factories) {
                candidate = ((TypeAdapterFactory) factory).create(this, type);
                if (candidate != null) {
                    stand.delegate = candidate;
                    pending.put(type, candidate);
                    break;
                }
            }
        } finally {
            if (initial) {
                pendingAdapters.remove();
            }
        }
        if (candidate == null) {
            throw new IllegalArgumentException("Codec cannot handle " + type);
        }
        if (initial) {
            adapterCache.putAll(pending);
        }
        return candidate;
    }

    public <T> TypeAdapter<T> getAdapter(Class<T> type) {
        return getAdapter(new TypeToken<>(type));
    }

    private JsonWriter newWriter(java.io.Writer out) {
        JsonWriter writer = new JsonWriter(out);
        writer.formattingStyle = formattingStyle;
        writer.htmlSafe = htmlSafe;
        writer.lenient = true;
        writer.serializeNulls = false;
        return writer;
    }

    public String toJson(Object src) {
        if (src == null) {
            return toJson(EmptyInstance.INSTANCE);
        }
        return toJson(src, src.getClass());
    }

    public String toJson(Object src, Type type) {
        StringWriter out = new StringWriter();
        toJson(src, type, newWriter(out));
        return out.toString();
    }

    public String toJson(JsonElement element) {
        StringWriter out = new StringWriter();
        try {
            JsonParsing.write(element, newWriter(out));
        } catch (IOException e) {
            throw new JsonParseError(e);
        }
        return out.toString();
    }

    /**
     * Writes the value to a writer of the caller's, with the codec's null and HTML settings for
     * the time of the call.
     */
    public void toJson(Object src, Type type, JsonWriter writer) {
        TypeAdapter adapter = getAdapter(new TypeToken(type));
        boolean oldLenient = writer.lenient;
        boolean oldHtmlSafe = writer.htmlSafe;
        boolean oldSerializeNulls = writer.serializeNulls;
        writer.lenient = true;
        writer.htmlSafe = htmlSafe;
        writer.serializeNulls = false;
        try {
            adapter.write(writer, src);
        } catch (IOException e) {
            throw new JsonParseError(e);
        } catch (AssertionError e) {
            throw new AssertionError("AssertionError (Codec): " + e.getMessage(), e);
        } finally {
            writer.lenient = oldLenient;
            writer.htmlSafe = oldHtmlSafe;
            writer.serializeNulls = oldSerializeNulls;
        }
    }

    public String encode(Object src) {
        return toJson(src);
    }

    public void encode(Object src, Type type, JsonWriter writer) {
        toJson(src, type, writer);
    }

    /**
     * The value as a tree: its JSON text read back, so that numbers keep the text they were
     * written with.
     */
    public JsonElement toJsonTree(Object src) {
        if (src == null) {
            return EmptyInstance.INSTANCE;
        }
        JsonReader2 reader = new JsonReader2(new StringReader(toJson(src)));
        reader.strictness = JsonReader2.LENIENT;
        return JsonParsing.read(reader);
    }

    public JsonElement toJsonElement(Object src) {
        return toJsonTree(src);
    }

    public JsonElement toTree(Object src) {
        return toJsonTree(src);
    }

    public JsonElement toJsonArray(Object src) {
        return toJsonTree(src);
    }

    /**
     * Reads the next value of the reader as the type, leniently for the time of the call. An
     * empty document gives null.
     */
    public <T> T fromJson(JsonReader2 reader, TypeToken<T> type) {
        boolean empty = true;
        int oldStrictness = reader.strictness;
        if (oldStrictness == JsonReader2.LEGACY_STRICT) {
            reader.strictness = JsonReader2.LENIENT;
        }
        try {
            reader.peek();
            empty = false;
            return getAdapter(type).read(reader);
        } catch (Exception e) {
            if (e instanceof EOFException && empty) {
                return null;
            }
            if (e instanceof IllegalStateException || !(e instanceof RuntimeException)) {
                throw new JsonParseError(e);
            }
            throw (RuntimeException) e;
        } catch (AssertionError e) {
            throw new AssertionError("AssertionError (Codec): " + e.getMessage(), e);
        } finally {
            reader.strictness = oldStrictness;
        }
    }

    public <T> T fromJson(Reader json, TypeToken<T> type) {
        JsonReader2 reader = new JsonReader2(json);
        T result = fromJson(reader, type);
        if (result != null) {
            JsonToken2 next;
            try {
                next = reader.peek();
            } catch (Exception e) {
                throw e instanceof JsonParseError ? (JsonParseError) e : new JsonParseError(e);
            }
            if (next != JsonToken2.END_DOCUMENT) {
                throw new JsonParseError("JSON document was not fully consumed.");
            }
        }
        return result;
    }

    public <T> T fromJson(String json, TypeToken<T> type) {
        return json == null ? null : fromJson(new StringReader(json), type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, new TypeToken<>(type));
    }

    public Object fromJson(String json, Type type) {
        return fromJson(json, new TypeToken<>(type));
    }

    public <T> T fromJson(JsonElement json, TypeToken<T> type) {
        return json == null ? null : fromJson(new JsonTreeReader(json), type);
    }

    public <T> T fromJson(JsonElement json, Class<T> type) {
        return fromJson(json, new TypeToken<>(type));
    }

    public Object fromJson(JsonElement json, Type type) {
        return fromJson(json, new TypeToken<>(type));
    }

    public <T> T decode(String json, TypeToken<T> type) {
        return fromJson(json, type);
    }

    /**
     * The built-in adapters that no separate class holds: strings, booleans, floats, big
     * integers and trees.
     */
    static final class Basic extends TypeAdapter {
        static final int STRING = 0;
        static final int BOOLEAN = 1;
        static final int FLOAT = 2;
        static final int BIG_INTEGER = 3;
        static final int ELEMENT = 4;

        private final int kind;

        Basic(int kind) {
            this.kind = kind;
        }

        @Override
        public Object read(JsonReader2 in) {
            JsonToken2 token = in.peek();
            if (token == JsonToken2.NULL) {
                in.nextNull();
                return kind == ELEMENT ? EmptyInstance.INSTANCE : null;
            }
            switch (kind) {
                case STRING:
                    // a boolean where a string is expected is taken as its text
                    return token == JsonToken2.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                case BOOLEAN:
                    return token == JsonToken2.STRING ? Boolean.parseBoolean(in.nextString()) : in.nextBoolean();
                case FLOAT:
                    return (float) in.nextDouble();
                case BIG_INTEGER: {
                    String text = in.nextString();
                    try {
                        return new BigInteger(text);
                    } catch (NumberFormatException e) {
                        throw new JsonParseError("Failed parsing '" + text + "' as BigInteger; at path " + in.getPreviousPath(), e);
                    }
                }
                default:
                    return JsonParsing.read(in);
            }
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            switch (kind) {
                case STRING:
                    out.value((String) value);
                    return;
                case BOOLEAN:
                    out.value((Boolean) value);
                    return;
                case FLOAT:
                case BIG_INTEGER:
                    out.value((Number) value);
                    return;
                default:
                    JsonParsing.write((JsonElement) value, out);
            }
        }
    }
}
