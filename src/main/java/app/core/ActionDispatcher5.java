package app.core;

import java.util.Locale;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;

/**
 * Small stateless functions, one per kind, that callers hand to joins, filters and callbacks:
 * 2 an open gate (always true); 10 a byte as two hex digits; 13 a map entry as an encoded query
 * parameter; 14 a stored PIN check that always lets the new hash replace the old; 15 a command
 * schema as "name(arguments)"; 16 and 17 a map entry as "key: value"; 19 a throwable's cause, or
 * null at the end of the chain; 20 and 27 callbacks with nothing left to do; 21 the value itself;
 * 24 an HTML entity match as the character it names; 28 a channel's key; 29 whether a header must
 * not follow a request to another origin.
 */
public final class ActionDispatcher5 implements Converter {
    public final int kind;

    public ActionDispatcher5(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(Object value) {
        switch (kind) {
            case 2:
                return Boolean.TRUE;
            case 10:
                return String.format("%02x", ((Byte) value).byteValue());
            case 13: {
                Map.Entry entry = (Map.Entry) value;
                return HttpUtils.urlEncode(String.valueOf(entry.getKey())) + "=" + HttpUtils.urlEncode(String.valueOf(entry.getValue()));
            }
            case 14:
                return Boolean.TRUE;
            case 15: {
                ToolSchema schema = (ToolSchema) value;
                return schema.name + "(" + CollectionsKt.joinToString(schema.properties.keySet(), ", ", "", "", -1, "...", null) + ")";
            }
            case 16:
            case 17: {
                Map.Entry entry = (Map.Entry) value;
                return entry.getKey() + ": " + entry.getValue();
            }
            case 19: {
                Throwable error = (Throwable) value;
                Throwable cause = error.getCause();
                return cause == error ? null : cause;
            }
            case 24:
                return decodeEntity(((MatchResult) value).getGroupValues().get(1));
            case 28:
                return value instanceof Channel ? ((Channel) value).getKey() : String.valueOf(value);
            case 29: {
                String name = ((String) value).toLowerCase(Locale.ROOT);
                return name.equals("authorization") || name.equals("cookie") || name.equals("proxy-authorization");
            }
            case 21:
                return value;
            default:
                // Kinds 20 and 27: a callback whose caller needs no further work.
                return Unit.INSTANCE;
        }
    }

    /** The text of an entity name such as "amp", "#65" or "#x41". */
    private static String decodeEntity(String name) {
        switch (name) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                int code = name.startsWith("#x") || name.startsWith("#X")
                        ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
                return new String(Character.toChars(code));
        }
    }
}
