package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class CodecTest {
    private Map<Integer, List<Long>> sample;

    private static Type sampleType() throws NoSuchFieldException {
        return CodecTest.class.getDeclaredField("sample").getGenericType();
    }

    @Test
    public void guideProgrammesRoundTripThroughReflection() {
        Codec codec = new Codec();
        Programme programme = new Programme(1000L, 2000L, "bbc1", "News <live> & more", null, "");
        String json = codec.encode(programme);
        // null members are left out, HTML characters escaped, fields keep their Kotlin names
        assertEquals("{\"channelId\":\"bbc1\",\"title\":\"News \\u003clive\\u003e \\u0026 more\","
                + "\"startMillis\":1000,\"endMillis\":2000,\"id\":\"\"}", json);
        assertEquals(programme, codec.decode(json, new TypeToken<>(Programme.class)));
        // members the class does not have are skipped; an empty document reads as null
        Programme extra = codec.fromJson("{\"x\":[1,{\"y\":2}],\"title\":\"t\",\"startMillis\":\"5\"}", Programme.class);
        assertEquals("t", extra.getTitle());
        assertEquals(5L, extra.getStartMillis());
        assertNull(codec.fromJson("", Programme.class));
        assertThrows(JsonParseError.class, () -> codec.fromJson("{\"title\":\"t\"} x", Programme.class));
        assertThrows(JsonParseError.class, () -> codec.fromJson("{\"startMillis\":1.5}", Programme.class));
    }

    @Test
    public void genericMapsWithNumberKeysRoundTrip() throws Exception {
        Codec codec = new Codec();
        Map<Integer, List<Long>> map = new LinkedHashMap<>();
        map.put(3, Arrays.asList(1L, 2L));
        map.put(7, null);
        String json = codec.toJson(map, sampleType());
        assertEquals("{\"3\":[1,2]}", json);
        Map<?, ?> back = (Map<?, ?>) codec.fromJson(json, sampleType());
        assertEquals(Arrays.asList(1L, 2L), back.get(3));
        assertThrows(JsonParseError.class, () -> codec.fromJson("{\"1\":[1],\"1\":[2]}", sampleType()));
    }

    @Test
    public void untypedValuesReadAsDoublesStringsAndBooleans() {
        Codec codec = new Codec();
        Map<?, ?> value = (Map<?, ?>) codec.fromJson("{\"a\":1,\"b\":\"x\",\"c\":true,\"d\":null,\"e\":[2.5]}", Object.class);
        assertEquals(1.0, value.get("a"));
        assertEquals("x", value.get("b"));
        assertEquals(Boolean.TRUE, value.get("c"));
        assertTrue(value.containsKey("d"));
        assertEquals(Arrays.asList(2.5), value.get("e"));
    }

    @Test
    public void treesConvertBothWays() {
        Codec codec = new Codec();
        JsonObject tree = codec.toJsonTree(new ChannelSnapshot("a", "b")).getAsJsonObject();
        assertEquals("a", tree.get("title").getAsString());
        tree.addProperty("title", "changed");
        assertEquals("changed", codec.fromJson(tree, ChannelSnapshot.class).getTitle());
        assertEquals("{\"title\":\"changed\",\"channelName\":\"b\"}", tree.toString());
        assertEquals(new JsonPrimitive(1), new JsonPrimitive(new NumberPolicy.LazyNumber("1.0")));
    }

    @Test
    public void readerStrictnessDecidesWhatIsAccepted() {
        String sloppy = "// note\n{'a': 1; b=>[1,,]}";
        JsonReader2 lenient = new JsonReader2(new StringReader(sloppy));
        lenient.strictness = JsonReader2.LENIENT;
        JsonObject tree = JsonParsing.parse(lenient).getAsJsonObject();
        assertEquals(1, tree.get("a").getAsInt());
        assertEquals(3, tree.getAsJsonArray("b").size());

        JsonReader2 legacy = new JsonReader2(new StringReader(sloppy));
        Exception error = assertThrows(Exception.class, () -> JsonParsing.read(legacy));
        assertTrue(error instanceof TransferException);

        JsonReader2 strict = new JsonReader2(new StringReader("[\"tab\there\"]"));
        strict.strictness = JsonReader2.STRICT;
        strict.beginArray();
        assertThrows(Exception.class, strict::nextString);

        JsonReader2 deep = new JsonReader2(new StringReader("[[[1]]]"));
        deep.nestingLimit = 2;
        deep.beginArray();
        deep.beginArray();
        Exception tooDeep = assertThrows(Exception.class, deep::beginArray);
        assertTrue(tooDeep.getMessage().startsWith("Nesting limit 2 reached"));

        JsonReader2 wrongKind = new JsonReader2(new StringReader("{\"a\":\"x\"}"));
        wrongKind.beginObject();
        assertEquals("a", wrongKind.nextName());
        IllegalStateException kind = assertThrows(IllegalStateException.class, wrongKind::nextBoolean);
        assertEquals("Expected a boolean but was STRING at line 1 column 7 path $.a", kind.getMessage());
    }
}
