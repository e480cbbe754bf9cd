package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks a request's JSON object against a ToolSchema: no field the schema does not list, every
 * required field present, fields named together given all or none, and each value meeting its
 * rule. A schema with alternatives passes when the object meets any one of its shapes.
 */
public final class ArgumentValidator {
    private ArgumentValidator() {
    }

    /** Throws InvalidArgumentException, naming the field under path, at the first problem found. */
    public static void validate(ToolSchema schema, JsonObject args, String path) {
        List alternatives = (List) schema.alternatives;
        if (alternatives.isEmpty()) {
            validateShape(schema, args, path);
            return;
        }
        ArrayList shapes = new ArrayList();
        shapes.add(schema);
        shapes.addAll(alternatives);
        InvalidArgumentException first = null;
        for (Object shape : shapes) {
            try {
                validateShape((ToolSchema) shape, args, path);
                return;
            } catch (InvalidArgumentException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        throw first;
    }

    private static void validateShape(ToolSchema schema, JsonObject args, String path) {
        Map properties = schema.properties;
        for (Object key : args.keySet()) {
            if (!properties.containsKey(key)) {
                String field = join(path, (String) key);
                throw new InvalidArgumentException(field, "Unknown field '" + field + "'. " + schema.describe());
            }
        }
        for (Object entry : properties.entrySet()) {
            Map.Entry property = (Map.Entry) entry;
            String key = (String) property.getKey();
            SchemaProperty holder = (SchemaProperty) property.getValue();
            String field = join(path, key);
            JsonElement value = args.get(key);
            if (value == null) {
                if (holder.required) {
                    throw new InvalidArgumentException(field, "Missing field '" + field + "'.");
                }
                continue;
            }
            holder.schema.validate(field, value);
        }
        Set together = schema.required;
        if (together != null && !together.isEmpty()) {
            boolean any = false;
            boolean all = true;
            for (Object key : together) {
                if (args.has((String) key)) {
                    any = true;
                } else {
                    all = false;
                }
            }
            if (any && !all) {
                String field = path;
                throw new InvalidArgumentException(field, "Fields " + together + " go together: send all of them or none.");
            }
        }
    }

    private static String join(String path, String key) {
        return path == null || path.isEmpty() ? key : path + "." + key;
    }
}
