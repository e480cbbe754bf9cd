/*
 * Wraps a type adapter whose real delegate is found on the first read or write and then kept in
 * the volatile delegate field. With nullSafe set, read skips the JSON value and returns null. With
 * nullSafeWrite set, write emits JSON null. In neither case is a delegate resolved. Resolution
 * picks a factory to skip past and walks the codec's factory list to the first later factory that
 * yields an adapter. It falls back to the codec's own getAdapter when the skip point is not in the
 * list.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Iterator;

/**
 * Either skips the value or delegates to the first adapter produced by a
 * factory registered after {@link #source}.
 */
public final class TypeAdapterWrapper extends TypeAdapter {
    public final Excluder source;
    public final Codec context;
    public final boolean nullSafe;
    public final boolean nullSafeWrite;
    public final TypeToken type;
    /**
     * Null until first resolution; two threads may both resolve and each writes its result, and
     * later calls use whichever is stored.
     */
    public volatile TypeAdapter delegate;

    public TypeAdapterWrapper(Excluder adapterSource, boolean nullSafe, boolean nullSafeWrite, Codec gson, TypeToken typeToken) {
        this.source = adapterSource;
        this.nullSafe = nullSafe;
        this.nullSafeWrite = nullSafeWrite;
        this.context = gson;
        this.type = typeToken;
    }

    @Override
    public final Object read(JsonReader2 jsonReader) throws MalformedURLException, UnknownHostException, TransferException {
        if (nullSafe) {
            jsonReader.skipValue();
            return null;
        }
        TypeAdapter resolveAdapter = this.delegate;
        if (resolveAdapter == null) {
            Codec gson = context;
            Object skipPast = this.source;
            TypeToken typeToken = this.type;
            AdapterRegistry adapterRegistry = gson.registry;
            adapterRegistry.getClass();
            ConcurrentHashMap concurrentHashMap = adapterRegistry.adapterCache;
            // With source set to NONE, the registry itself becomes the factory to skip past.
            if (skipPast != AdapterRegistry.NONE) {
                Class cls = typeToken.rawType;
                // If the factory cached for the raw type is the source, the skip point moves to
                // the registry.
                TypeAdapterFactory cached = (TypeAdapterFactory) concurrentHashMap.get(cls);
                if (cached != null) {
                    if (cached == skipPast) {
                        skipPast = adapterRegistry;
                    }
                } else {
                    // Without a cached factory, an annotation that names a TypeAdapterFactory
                    // class has that class instantiated and cached for the raw type.
                    AdapterAnnotation adapterAnnotation = (AdapterAnnotation) cls.getAnnotation(AdapterAnnotation.class);
                    if (adapterAnnotation != null) {
                        Class value = adapterAnnotation.value();
                        if (TypeAdapterFactory.class.isAssignableFrom(value)) {
                            TypeAdapterFactory construct = (TypeAdapterFactory) adapterRegistry.constructors.constructorFor(new TypeToken(value), true).get();
                            // putIfAbsent keeps the first factory stored for the type, so when
                            // threads race, the comparison uses the stored factory rather than
                            // this thread's new instance.
                            TypeAdapterFactory previous = (TypeAdapterFactory) concurrentHashMap.putIfAbsent(cls, construct);
                            if ((previous != null ? previous : construct) == skipPast) {
                                skipPast = adapterRegistry;
                            }
                        }
                    }
                }
            } else {
                skipPast = adapterRegistry;
            }
            Iterator it = gson.factories.iterator();
            boolean skipPastFound = false;
            // Example: with factories [A, S, B, C] and skip point S, A and S are passed over and B
            // is asked next; if B returns null, C's adapter becomes the delegate.
            while (true) {
                if (it.hasNext()) {
                    TypeAdapterFactory jsonAdapterFactory = (TypeAdapterFactory) it.next();
                    if (!skipPastFound) {
                        if (jsonAdapterFactory == skipPast) {
                            skipPastFound = true;
                        }
                        continue;
                    }
                    resolveAdapter = jsonAdapterFactory.create(gson, typeToken);
                    if (resolveAdapter == null) {
                        continue;
                    }
                } else {
                    if (skipPastFound) {
                        // Reaching the end after the skip point with no adapter produced means no
                        // later factory handled the type.
                        throw new IllegalArgumentException("GSON cannot serialize or deserialize " + typeToken);
                    }
                    // A skip point missing from the list leads to the codec's own lookup.
                    resolveAdapter = gson.getAdapter(typeToken);
                }
                delegate = resolveAdapter;
                break;
            }
        }
        return resolveAdapter.read(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (nullSafeWrite) {
            jsonWriter.nullValue();
            return;
        }
        TypeAdapter resolveAdapter = this.delegate;
        // Resolution here repeats the steps in read, so whichever of read or write runs first
        // fills delegate for both.
        if (resolveAdapter == null) {
            Codec gson = context;
            Object skipPast = this.source;
            TypeToken typeToken = this.type;
            AdapterRegistry adapterRegistry = gson.registry;
            adapterRegistry.getClass();
            ConcurrentHashMap concurrentHashMap = adapterRegistry.adapterCache;
            if (skipPast != AdapterRegistry.NONE) {
                Class cls = typeToken.rawType;
                TypeAdapterFactory cached = (TypeAdapterFactory) concurrentHashMap.get(cls);
                if (cached != null) {
                    if (cached == skipPast) {
                        skipPast = adapterRegistry;
                    }
                } else {
                    AdapterAnnotation adapterAnnotation = (AdapterAnnotation) cls.getAnnotation(AdapterAnnotation.class);
                    if (adapterAnnotation != null) {
                        Class value = adapterAnnotation.value();
                        if (TypeAdapterFactory.class.isAssignableFrom(value)) {
                            TypeAdapterFactory construct = (TypeAdapterFactory) adapterRegistry.constructors.constructorFor(new TypeToken(value), true).get();
                            TypeAdapterFactory previous = (TypeAdapterFactory) concurrentHashMap.putIfAbsent(cls, construct);
                            if ((previous != null ? previous : construct) == skipPast) {
                                skipPast = adapterRegistry;
                            }
                        }
                    }
                }
            } else {
                skipPast = adapterRegistry;
            }
            Iterator it = gson.factories.iterator();
            boolean skipPastFound = false;
            while (true) {
                if (it.hasNext()) {
                    TypeAdapterFactory jsonAdapterFactory = (TypeAdapterFactory) it.next();
                    if (!skipPastFound) {
                        if (jsonAdapterFactory == skipPast) {
                            skipPastFound = true;
                        }
                        continue;
                    }
                    resolveAdapter = jsonAdapterFactory.create(gson, typeToken);
                    if (resolveAdapter == null) {
                        continue;
                    }
                } else {
                    if (skipPastFound) {
                        throw new IllegalArgumentException("GSON cannot serialize or deserialize " + typeToken);
                    }
                    resolveAdapter = gson.getAdapter(typeToken);
                }
                delegate = resolveAdapter;
                break;
            }
        }
        resolveAdapter.write(jsonWriter, obj);
    }
}
