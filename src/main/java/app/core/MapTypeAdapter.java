/*
 * Provides two JSON type adapters in one class, chosen by kind. Kind 0, made by the first
 * constructor, reads and writes a Map. It gets an empty map from its ObjectConstructor and reads
 * keys and values through the delegates held inside two kind 1 adapters. Kind 1, made by the
 * second constructor, wraps a delegate for a declared type. On write it may switch to the adapter
 * for the value's runtime class, which it looks up from the Codec. The three Object fields change
 * meaning with kind, so each branch casts them to what that kind stores.
 */
package app.core;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapTypeAdapter extends TypeAdapter {
   /**
    * 0 selects the map adapter, and any other value behaves as the runtime-type wrapper.
    */
   public final int kind;
   /**
    * Holds the key adapter for kind 0 and the Codec for kind 1.
    */
   public final Object mapFactory;
   public final TypeAdapter valueAdapter;
   /**
    * Holds the ObjectConstructor that makes new maps for kind 0, and the declared Type for kind 1.
    */
   public final Object constructorOrType;

   public MapTypeAdapter(MapAdapterFactory factory, MapTypeAdapter keyAdapter, MapTypeAdapter valueAdapter, ObjectConstructor constructor) {
      this.kind = 0;
      this.mapFactory = keyAdapter;
      this.valueAdapter = valueAdapter;
      this.constructorOrType = constructor;
   }

   @Override
   public final Object read(JsonReader2 reader) throws MalformedURLException, UnknownHostException, TransferException {
      switch(this.kind) {
         case 0:
            JsonToken2 token = reader.peek();
            Map map;
            // A JSON null reads as a null map, not as an empty one.
            if (token == JsonToken2.NULL) {
               reader.nextNull();
               map = null;
            } else {
               map = (Map)((ObjectConstructor)this.constructorOrType).provide();
               // The array form expects each entry as a two-element array, for example
               // [[1,"a"],[2,"b"]], so keys are read with their own adapter rather than as
               // property names.
               if (token == JsonToken2.BEGIN_ARRAY) {
                  reader.beginArray();

                  while(reader.hasNext()) {
                     reader.beginArray();
                     Object key = ((MapTypeAdapter)this.mapFactory).valueAdapter.read(reader);
                     // A key already mapped to a non-null value ends the read with JsonParseError.
                     if (map.put(key, ((MapTypeAdapter)this.valueAdapter).valueAdapter.read(reader)) != null) {
                        throw new JsonParseError("duplicate key: " + key);
                     }

                     reader.endArray();
                  }

                  reader.endArray();
               } else {
                  reader.beginObject();

                  while(reader.hasNext()) {
                     // turn the pending property name into a value so the key adapter can read it
                     if (reader instanceof JsonTreeReader) {
                        JsonTreeReader treeReader = (JsonTreeReader)reader;
                        treeReader.expect(JsonToken2.NAME);
                        // The tree reader keeps the object's entry iterator on top of its stack.
                        // The value is pushed first and the key last, so the key adapter reads the
                        // key before the value adapter reads the value.
                        Map.Entry entry = (Map.Entry)((Iterator)treeReader.peekStack()).next();
                        treeReader.push(entry.getValue());
                        treeReader.push(new JsonPrimitive((String)entry.getKey()));
                     } else {
                        // For a streaming reader, the peek state is computed if it is unset, then
                        // switched from its name code to the matching value code. This lets the
                        // key adapter read the name as an ordinary value. Any other state means no
                        // name is pending.
                        int peeked = reader.peeked;
                        if (peeked == 0) {
                           peeked = reader.doPeek();
                        }

                        if (peeked == 13) {
                           reader.peeked = 9;
                        } else if (peeked == 12) {
                           reader.peeked = 8;
                        } else {
                           if (peeked != 14) {
                              throw reader.unexpectedTokenError("a name");
                           }

                           reader.peeked = 10;
                        }
                     }

                     Object key = ((MapTypeAdapter)this.mapFactory).valueAdapter.read(reader);
                     if (map.put(key, ((MapTypeAdapter)this.valueAdapter).valueAdapter.read(reader)) != null) {
                        throw new JsonParseError("duplicate key: " + key);
                     }
                  }

                  reader.endObject();
               }
            }

            return map;
         default:
            return this.valueAdapter.read(reader);
      }
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      switch(this.kind) {
         case 0:
            // Writing always produces the object form and names entries with String.valueOf of the
            // key. A null key becomes the name null, and the key adapter is not used on this path.
            Map map = (Map)value;
            MapTypeAdapter adapter = (MapTypeAdapter)this.valueAdapter;
            if (map == null) {
               writer.nullValue();
            } else {
               writer.beginObject();

               for(Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                  writer.name(String.valueOf(entry.getKey()));
                  // Each value goes through the kind 1 wrapper, which may pick an adapter for the
                  // value's runtime type.
                  adapter.write(writer, entry.getValue());
               }

               writer.endObject();
            }
            break;
         default:
            Type declaredType = (Type)this.constructorOrType;
            Type runtimeType;
            // Only a non-null value whose declared type is a Class or a TypeVariable switches to
            // its runtime class. Any other declared Type is kept as it is.
            if (value != null && (declaredType instanceof Class || declaredType instanceof TypeVariable)) {
               runtimeType = value.getClass();
            } else {
               runtimeType = declaredType;
            }

            TypeAdapter chosen = this.valueAdapter;
            // For example, a declared Object that holds a String resolves to the String adapter.
            // That adapter is not reflective, so it replaces the declared one.
            if (runtimeType != declaredType) {
               TypeAdapter runtimeAdapter = ((Codec)this.mapFactory).getAdapter(new TypeToken<>(runtimeType));
               if (runtimeAdapter instanceof ReflectiveTypeAdapter) {
                  // prefer the declared adapter unless it is reflective as well
                  TypeAdapter current;
                  TypeAdapter delegate;
                  // Unwraps forwarding adapters down to the innermost one; a delegate that returns
                  // itself ends the walk.
                  for(current = chosen; current instanceof ForwardingBase; current = delegate) {
                     delegate = ((ForwardingBase)current).delegate();
                     if (delegate == current) {
                        break;
                     }
                  }

                  // When the innermost declared adapter is also reflective, the runtime adapter is
                  // used. A non-reflective declared adapter is kept.
                  if (current instanceof ReflectiveTypeAdapter) {
                     chosen = runtimeAdapter;
                  }
               } else {
                  chosen = runtimeAdapter;
               }
            }

            chosen.write(writer, value);
      }

   }

   /**
    * Builds the kind 1 wrapper that the map adapter expects in its key and value slots.
    */
   public MapTypeAdapter(Codec codec, TypeAdapter delegate, Type type) {
      super();
      this.kind = 1;
      this.mapFactory = codec;
      this.valueAdapter = delegate;
      this.constructorOrType = type;
   }
}
