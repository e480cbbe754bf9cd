/*
 * Describes a tool's input as an ordered map of named properties, each with a schema and a
 * required flag. It turns that into JSON Schema maps and a readable summary.
 * toJsonSchema(Converter) builds the object schema for this tool alone, and toJsonSchema() wraps
 * it under inputSchema and lists the alternatives when there are any. withName and
 * withAlternatives return new instances and leave this one as it was, sharing its property map.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;

public final class ToolSchema {
    public final String name;
    public final LinkedHashMap properties;
    /**
     * Carried into copies; schemas and summaries take required names from each property's flag
     * instead.
     */
    public final Set required;
    /**
     * Held as Object but read as a List of ToolSchema throughout this class.
     */
    public final Object alternatives;

    public ToolSchema(String name, LinkedHashMap properties, Set required, List alternatives) {
        this.name = name;
        this.properties = properties;
        this.required = required;
        this.alternatives = alternatives;
    }

    public final LinkedHashMap toJsonSchema() {
        // SchemaConverter.INSTANCE supplies each property's description, looked up by property
        // name.
        Converter converter = SchemaConverter.INSTANCE;
        LinkedHashMap linkedHashMap = toJsonSchema(converter);
        Map inputSchema = MapsKt.mapOf(new Pair("inputSchema", linkedHashMap));
        List list = (List) this.alternatives;
        Map alternativesEntry = MapsKt.emptyMap();
        // The list holds this schema first, then each alternative, so two alternatives give three
        // entries. Each is rendered by toJsonSchema(converter), so alternatives of alternatives
        // are not nested.
        if (!list.isEmpty()) {
            ArrayList plus = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(this), list);
            ArrayList schemas = new ArrayList(CollectionsKt.collectionSizeOrDefault(plus, 10));
            int size = plus.size();
            for (int i = 0; i < size; i++) {
                schemas.add(((ToolSchema) plus.get(i)).toJsonSchema(converter));
            }
            alternativesEntry = MapsKt.mapOf(new Pair("alternatives", schemas));
        }
        // Holds inputSchema and, only when alternatives exist, alternatives, in that order.
        return new LinkedHashMap(MapsKt.plus(inputSchema, alternativesEntry));
    }

    public final LinkedHashMap toJsonSchema(Converter converter) {
        Pair typePair = new Pair("type", "object");
        Iterable iterable = this.properties.entrySet();
        // Sizes the map for the property count, with 16 as the floor.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Map schema = ((SchemaProperty) entry.getValue()).schema.toMap();
            String description = (String) converter.convert(key);
            if (description == null) {
                description = "";
            }
            // A null or empty description adds no key; otherwise plus lets the converter's
            // description replace any description that toMap gave.
            linkedHashMap.put(key, MapsKt.plus(schema, description.length() == 0 ? MapsKt.emptyMap() : MapsKt.mapOf(new Pair("description", description))));
        }
        Pair propertiesPair = new Pair("properties", linkedHashMap);
        Pair requiredPair = new Pair("required", getRequiredFields());
        Pair additionalPair = new Pair("additionalProperties", Boolean.FALSE);
        // Keys come out as type, properties, required, additionalProperties; additionalProperties
        // false rejects fields not listed in properties.
        return MapsKt.linkedMapOf(typePair, propertiesPair, requiredPair, additionalPair);
    }

    /**
     * Names of properties whose required flag is false, in property order.
     */
    public final List getOptionalFields() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.properties.entrySet()) {
            if (!((SchemaProperty) entry.getValue()).required) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return CollectionsKt.toList(linkedHashMap.keySet());
    }

    /**
     * Names of properties whose required flag is true, in property order; this is what the
     * schema's required list holds.
     */
    public final List getRequiredFields() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.properties.entrySet()) {
            if (((SchemaProperty) entry.getValue()).required) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return CollectionsKt.toList(linkedHashMap.keySet());
    }

    /**
     * Chooses one of four sentences. For name seek with required position and optional relative it
     * gives "seek takes: position, and optionally relative." A limit of -1 means joinToString
     * never truncates.
     */
    public final String describe() {
        String str;
        if (this.properties.isEmpty()) {
            str = StringBuilders.concat(this.name, " takes no fields.");
        } else if (getRequiredFields().isEmpty()) {
            str = this.name + " takes, all optional: " + CollectionsKt.joinToString(getOptionalFields(), ", ", "", "", -1, "...", null) + ".";
        } else if (getOptionalFields().isEmpty()) {
            str = this.name + " takes: " + CollectionsKt.joinToString(getRequiredFields(), ", ", "", "", -1, "...", null) + ".";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(this.name);
            sb.append(" takes: ");
            sb.append(CollectionsKt.joinToString(getRequiredFields(), ", ", "", "", -1, "...", null));
            sb.append(", and optionally ");
            sb.append(CollectionsKt.joinToString(getOptionalFields(), ", ", "", "", -1, "...", null));
            sb.append(".");
            str = sb.toString();
        }
        return str;
    }

    /** The property names, in order. */
    public final java.util.Set names() {
        // keySet is a live view of the property map, not a copy.
        return this.properties.keySet();
    }

    /** Each property's JSON Schema map, in property order. */
    public final LinkedHashMap properties() {
        // Unlike toJsonSchema, these maps carry no converter descriptions.
        LinkedHashMap map = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.properties.entrySet()) {
            map.put(entry.getKey(), ((SchemaProperty) entry.getValue()).schema.toMap());
        }
        return map;
    }

    /** The listing form, {inputSchema} plus alternatives when there are any. */
    public final LinkedHashMap asMap() {
        return toJsonSchema();
    }

    /**
     * Renames every alternative too, recursively; the property map and the required set are shared
     * with this instance.
     */
    public final ToolSchema withName(String newName) {
        List list = (List) this.alternatives;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((ToolSchema) it.next()).withName(newName));
        }
        return new ToolSchema(newName, this.properties, this.required, arrayList);
    }

    public final ToolSchema withAlternatives(ToolSchema... toolSchemas) {
        List list = (List) this.alternatives;
        // New alternatives go after the existing ones in a fresh list, so this instance's list is
        // unchanged.
        ArrayList arrayList = new ArrayList(list.size() + toolSchemas.length);
        arrayList.addAll(list);
        arrayList.addAll(ArraysKt.asList(toolSchemas));
        return new ToolSchema(this.name, this.properties, this.required, arrayList);
    }

    /** withAlternatives with one schema, under the name the agent tool router calls it by. */
    public final ToolSchema withAlternative(ToolSchema alternative) {
        return withAlternatives(alternative);
    }
}
