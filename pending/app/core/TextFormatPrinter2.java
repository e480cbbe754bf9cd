/*
 * Renders a message object as indented text by reflection: appendMessageFields finds its public
 * no-argument getters, decides which fields are set, and passes each name and value to
 * appendField. appendField flattens lists and maps into repeated entries, converts camelCase names
 * to snake_case, escapes strings and bytes, and recurses into nested messages and map entries with
 * two more spaces of indent. Output is appended to the caller's StringBuilder, each field starting
 * on a new line.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter2 {
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    public static void appendIndent(int indent, StringBuilder stringBuilder) {
        // Writes the indent in slices of at most 80: an indent of 170 appends 80, 80, then 10
        // spaces; zero or negative appends nothing.
        while (indent > 0) {
            int chunk = indent > 80 ? 80 : indent;
            stringBuilder.append(SPACES, 0, chunk);
            indent -= chunk;
        }
    }

    public static void appendField(StringBuilder stringBuilder, int indent, String fieldName, Object fieldValue) {
        String str = fieldName;
        // Each list element and each map entry is printed as its own field under the same name, so
        // a three-element list yields three lines.
        if (fieldValue instanceof List) {
            for (Object element : (List) fieldValue) {
                appendField(stringBuilder, indent, str, element);
            }
        } else if (fieldValue instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) fieldValue).entrySet()) {
                appendField(stringBuilder, indent, str, entry);
            }
        } else {
            stringBuilder.append('\n');
            
            appendIndent(indent, stringBuilder);
            // field name, converted from camelCase to snake_case
            if (!str.isEmpty()) {
                // Lower-cases the first letter and puts an underscore before each upper-case one:
                // fooBarId becomes foo_bar_id, and URL becomes u_r_l.
                StringBuilder snakeCase = new StringBuilder();
                snakeCase.append(Character.toLowerCase(str.charAt(0)));
                for (int i = 1; i < str.length(); i++) {
                    char ch = str.charAt(i);
                    if (Character.isUpperCase(ch)) {
                        snakeCase.append("_");
                    }
                    snakeCase.append(Character.toLowerCase(ch));
                }
                str = snakeCase.toString();
            }
            stringBuilder.append(str);
            if (fieldValue instanceof String) {
                stringBuilder.append(": \"");
                String text = (String) fieldValue;
                boolean hasBackslash = false;
                boolean hasSingleQuote = false;
                boolean hasQuote = false;
                boolean printable = true;
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    // Any character outside space through tilde makes the whole string be
                    // re-encoded, so the replace steps below are skipped and escapeBytes alone
                    // does the escaping.
                    if (ch < ' ' || ch > '~') {
                        // text outside printable ASCII is written as escaped UTF-8 bytes
                        text = CommonUtils.escapeBytes(text.getBytes(StandardCharsets.UTF_8));
                        printable = false;
                        break;
                    }
                    if (ch == '"') {
                        hasQuote = true;
                    } else if (ch == '\'') {
                        hasSingleQuote = true;
                    } else if (ch == '\\') {
                        hasBackslash = true;
                    }
                }
                if (printable) {
                    // Backslashes are doubled first; doing it after the quote steps would also
                    // double the backslashes those steps insert.
                    if (hasBackslash) {
                        text = text.replace("\\", "\\\\");
                    }
                    if (hasSingleQuote) {
                        text = text.replace("'", "\\'");
                    }
                    if (hasQuote) {
                        text = text.replace("\"", "\\\"");
                    }
                }
                stringBuilder.append(text);
                stringBuilder.append('"');
            } else if (fieldValue instanceof ByteSequence) {
                stringBuilder.append(": \"");
                stringBuilder.append(CommonUtils.escapeBytes(((ByteSequence) fieldValue).toByteArray()));
                stringBuilder.append('"');
            } else if (fieldValue instanceof ProtoMessage) {
                stringBuilder.append(" {");
                
                appendMessageFields((ProtoMessage) fieldValue, stringBuilder, indent + 2);
                stringBuilder.append("\n");
                
                appendIndent(indent, stringBuilder);
                stringBuilder.append("}");
            } else if (fieldValue instanceof Map.Entry) {
                int entryIndent = indent + 2;
                stringBuilder.append(" {");
                Map.Entry entry = (Map.Entry) fieldValue;
                
                appendField(stringBuilder, entryIndent, "key", entry.getKey());
                
                appendField(stringBuilder, entryIndent, "value", entry.getValue());
                stringBuilder.append("\n");
                
                appendIndent(indent, stringBuilder);
                stringBuilder.append("}");
            } else {
                stringBuilder.append(": ");
                stringBuilder.append(fieldValue);
            }
        }
    }
    /**
     * Only methods declared on the message's own class are scanned; inherited getters are not.
     */
    public static void appendMessageFields(ProtoMessage message, StringBuilder stringBuilder, int indent) {
        Method method;
        Method hasMethod;
        boolean flag;
        Set<String> setSets = new HashSet<>();
        Map<String, Method> hashMap = new HashMap<>();
        Map<String, Method> treeMap = new TreeMap<>();

        Method[] valueInfo = message.getClass().getDeclaredMethods();
        for (Method method2 : valueInfo) {
            String name = method2.getName();
            // Static methods and names shorter than three letters are ignored; setter names of any
            // visibility are kept only to test which getters have a matching setter.
            if (!Modifier.isStatic(method2.getModifiers())) {
                if (name.length() < 3) {
                    continue;
                }
                if (name.startsWith("set")) {
                    setSets.add(name);
                    continue;
                }
                if (Modifier.isPublic(method2.getModifiers())) {
                    Class[] parameterTypes = method2.getParameterTypes();
                    if (parameterTypes.length == 0) {
                        if (name.startsWith("has")) {
                            hashMap.put(name, method2);
                        } else if (name.startsWith("get")) {
                            treeMap.put(name, method2);
                        }
                    }
                }
            }
        }

        String value;
        // The getter map is a TreeMap, so fields print in alphabetical order of getter name, not
        // declaration order.
        for (Map.Entry<String, Method> entryMethod : treeMap.entrySet()) {

            String entryKey = entryMethod.getKey();
            value = entryKey.substring(3);
            // A getter such as getItemsList returning List prints each element under Items;
            // OrBuilderList getters and a bare getList are excluded.
            if (value.endsWith("List") && !value.endsWith("OrBuilderList") && !value.equals("List")) {
                Method method3 = entryMethod.getValue();
                if (method3 != null && method3.getReturnType().equals(List.class)) {
                    Object result = ProtoMessage.invokeGetter(entryMethod.getValue(), message);
                    
                    appendField(stringBuilder, indent, value.substring(0, value.length() - 4), result);
                    continue;
                }
            }

            // Likewise getTagsMap returning Map prints under Tags, but only if the getter is
            // public and not marked Deprecated.
            if (value.endsWith("Map") && !value.equals("Map")) {
                Method method3 = entryMethod.getValue();
                if (method3 != null && method3.getReturnType().equals(Map.class)
                        && !method3.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method3.getModifiers())) {
                    Object result2 = ProtoMessage.invokeGetter(entryMethod.getValue(), message);
                    
                    appendField(stringBuilder, indent, value.substring(0, value.length() - 3), result2);
                    continue;
                }
            }

            String setPrefix = "set";
            // Other getters print only if a matching setter exists, and getNameBytes is skipped
            // when getName also exists, so a string field is not listed twice.
            if ((setSets.contains(setPrefix + value)) && (!value.endsWith("Bytes") || !treeMap.containsKey("get" + value.substring(0, value.length() - 5)))) {
                
                method = entryMethod.getValue();
                
                hasMethod = hashMap.get("has" + value);
                if (method == null) continue;

                Object next = ProtoMessage.invokeGetter(method, message);

                // without a has-method, a field is printed only when it differs from its default
                if (hasMethod == null) {
                    // Examples: false, 0, an empty string and a zeroth enum constant are treated
                    // as unset and skipped.
                    if (next instanceof Boolean) {
                        flag = !((Boolean) next).booleanValue() ? false : true;
                    } else {
                        if (next instanceof Integer) {
                            flag = ((Integer) next) == 0 ? false : true;
                        } else if (next instanceof Float) {
                            // Raw bits are compared, so only +0.0 counts as unset; -0.0 and NaN
                            // have non-zero bits and are printed.
                            flag = Float.floatToRawIntBits(((Float) next).floatValue()) == 0 ? false : true;
                        } else if (next instanceof Double) {
                            flag = Double.doubleToRawLongBits(((Double) next).doubleValue()) == 0 ? false : true;
                        } else if (next instanceof String) {
                            flag = next.equals("") ? false : true;
                        } else if (next instanceof ByteSequence) {
                            flag = next.equals(ByteSequence.EMPTY) ? false : true;
                        } else if (next instanceof MessageLike) {
                            // A message-like value is skipped only when it is the very object
                            // returned by its own dynamicMethod(6).
                            flag = next != ((ProtoMessage) next).dynamicMethod(6) ? true : false;
                        } else if (next instanceof Enum) {
                            flag = ((Enum)next).ordinal() != 0 ? true : false;
                        } else {
                            // Values of any other type, including null, are always printed.
                            flag = true;
                        }
                    }
                } else {
                    // With a has-method, its Boolean answer alone decides, so a set field holding
                    // a default value still prints.
                    flag = ((Boolean) ProtoMessage.invokeGetter(hasMethod, message)).booleanValue();
                }
                if (!flag) {
                    continue;
                }

                
                appendField(stringBuilder, indent, value, next);
            }
        }
        UnknownFields unknownFields = message.unknownFields;
        if (unknownFields != null) {
            int index = 0;
            while (index < unknownFields.count) {
                
                // Unknown fields print under a numeric name: shifting the tag right by three drops
                // its low three bits, so tag 26 prints as 3.
                appendField(stringBuilder, indent, String.valueOf(unknownFields.tags[index] >>> 3), unknownFields.values[index]);
                index = index + 1;
            }
        }
    }
}
