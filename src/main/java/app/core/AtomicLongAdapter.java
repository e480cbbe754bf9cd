/*
 * Converts between JSON and AtomicLong, AtomicLongArray or plain numbers, chosen by typeCode: 0
 * wraps a single value, 1 an array, and any other code reads numbers through a number policy. For
 * codes 0 and 1 the delegate is a TypeAdapter that handles each long. For other codes the delegate
 * is a NumberPolicy on read, while writing goes straight to the JsonWriter. FACTORY wraps the
 * code-2 form with the lazily parsed number policy.
 */
package app.core;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

import o.ExactTypeAdapterFactory;
import app.core.TransferException;
import app.core.TypeAdapter;
import app.core.JsonWriter;

public final class AtomicLongAdapter extends TypeAdapter {
    public static final ExactTypeAdapterFactory FACTORY = new ExactTypeAdapterFactory(0, new AtomicLongAdapter(2, NumberPolicy.LAZILY_PARSED_NUMBER));
    public final int typeCode;
    public final Object delegate;

    public AtomicLongAdapter(int typeCode, Object delegate) {
        this.typeCode = typeCode;
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader2 jsonReader) throws MalformedURLException, UnknownHostException, TransferException {
        switch (this.typeCode) {
            case 0:
                return new AtomicLong(((Number) ((TypeAdapter) this.delegate).read(jsonReader)).longValue());
            case 1:
                // Values are buffered in a list because the array's length is only known at
                // endArray; an empty JSON array yields an AtomicLongArray of length 0.
                ArrayList arrayList = new ArrayList();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    arrayList.add(Long.valueOf(((Number) ((TypeAdapter) this.delegate).read(jsonReader)).longValue()));
                }
                jsonReader.endArray();
                int size = arrayList.size();
                AtomicLongArray atomicLongArray = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
            default:
                JsonToken2 token = jsonReader.peek();
                // Token ordinals 5 and 6 go to the number policy, ordinal 8 consumes a JSON null
                // and returns null, and any other token fails with its name and the reader's path.
                switch (token.ordinal()) {
                    case 5:
                    case 6:
                        return ((NumberPolicy) this.delegate).readNumber(jsonReader);
                    case 8:
                        jsonReader.nextNull();
                        return null;
                    default:
                        throw new JsonParseError("Expecting number, got: " + token + "; at path " + jsonReader.getPath());
                }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        switch (this.typeCode) {
            // The current value is read once and written as a Long through the delegate.
            case 0:
                ((TypeAdapter) this.delegate).write(jsonWriter, Long.valueOf(((AtomicLong) obj).get()));
                break;
            case 1:
                AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
                jsonWriter.beginArray();
                int length = atomicLongArray.length();
                for (int i = 0; i < length; i++) {
                    ((TypeAdapter) this.delegate).write(jsonWriter, Long.valueOf(atomicLongArray.get(i)));
                }
                jsonWriter.endArray();
                return;
            default:
                jsonWriter.value((Number) obj);
                return;
        }
    }
}
