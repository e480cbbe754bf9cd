package app.core;

import app.core.TypeToken;
import app.core.TypeAdapter;

/**
 * Implementations return a TypeAdapter for a given codec and type, or null when they do not handle it.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Codec codec, TypeToken<T> type);
}
