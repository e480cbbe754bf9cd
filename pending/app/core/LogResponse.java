/*
 * Holds a wait time in milliseconds, read from a JSON response, and compares instances by that
 * value alone. parse reads one top-level object and returns as soon as it meets the
 * nextRequestWaitMillis key.
 */
package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long j) {
        this.nextRequestWaitMillis = j;
    }

    public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Other keys are skipped whatever their value type. Keys after the wanted one are
                // never read, because the method returns at once.
                if (!jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    jsonReader.skipValue();
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    return new LogResponse(Long.parseLong(jsonReader.nextString()));
                } else {
                    return new LogResponse(jsonReader.nextLong());
                }
            }
            // Reached when the object ends without the key, for example an empty object {}.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the BufferedReader, on success and on every
            // failure path.
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LogResponse)) {
            return false;
        }
        return this.nextRequestWaitMillis == ((LogResponse) obj).nextRequestWaitMillis;
    }

    @Override
    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // Folds the 64-bit value into 32 bits, as Long.hashCode does, then XORs with 1000003.
        // Equal values therefore give equal hashes, as equals requires.
        return ((int) (j ^ (j >>> 32))) ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LogResponse{nextRequestWaitMillis=");
        return SharedHelpers.appendNumber(sb, this.nextRequestWaitMillis, "}");
    }
}
