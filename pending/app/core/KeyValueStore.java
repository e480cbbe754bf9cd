/*
 * Contract for a string-keyed store of ScriptValue entries with lookup, membership test and
 * insertion.
 */
package app.core;

public interface KeyValueStore {
    boolean contains(String str);

    ScriptValue get(String str);

    void put(String str, ScriptValue scriptValue);
}
