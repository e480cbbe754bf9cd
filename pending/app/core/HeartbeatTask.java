/*
 * Runs one of two heartbeat jobs against a DataLoader, chosen by mode. Mode 0 reads the stored
 * heartbeats and prunes the store. It returns them as a JSON string, each user agent with its
 * dates plus version "2", gzip-compressed and Base64-encoded. Any other mode records the current
 * time under a user-agent string and returns null. Both paths hold the DataLoader's monitor, so
 * through this task a read-and-prune never interleaves with a record.
 */
package app.core;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {
    // 0 builds the encoded heartbeat payload, any other value records a heartbeat
    public final int mode;
    public final DataLoader loader;

    public HeartbeatTask(DataLoader dataLoader, int i) {
        this.mode = i;
        this.loader = dataLoader;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        DataLoader dataLoader = this.loader;
        switch (this.mode) {
            case 0:
                synchronized (dataLoader) {
                    HeartbeatStore heartbeatStore = (HeartbeatStore) dataLoader.database.get();
                    ArrayList heartbeats = heartbeatStore.getHeartbeats();
                    // The list is taken before prune is called, so the payload holds what the
                    // store had at this moment.
                    heartbeatStore.prune();
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < heartbeats.size(); i++) {
                        HeartBeatResult heartBeatResult = (HeartBeatResult) heartbeats.get(i);
                        JSONObject entry = new JSONObject();
                        entry.put("agent", heartBeatResult.userAgent);
                        entry.put("dates", new JSONArray(heartBeatResult.usedDates));
                        array.put(entry);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", array);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Flags 11 combine Base64 URL_SAFE, NO_WRAP and NO_PADDING. Resources close in
                    // reverse order, gzip first, so the gzip trailer is written into the Base64
                    // stream before that stream flushes its last bytes.
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                         GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream)) {
                        gzipStream.write(payload.toString().getBytes("UTF-8"));
                    }
                    // The buffer is read only after both streams have closed, so the string holds
                    // the complete gzip data.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                synchronized (dataLoader) {
                    HeartbeatStore heartbeatStore = (HeartbeatStore) dataLoader.database.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    AgentInfo agentInfo = (AgentInfo) dataLoader.listener.get();
                    String userAgent = agentInfo.agentName;
                    MultiWrapper multiWrapper = agentInfo.usage;
                    if (!multiWrapper.getUnmodifiableSet().isEmpty()) {
                        // A non-empty usage set is appended after a space, and an empty one leaves
                        // the bare agent name.
                        userAgent = userAgent + " " + AgentInfo.joinSet(multiWrapper.getUnmodifiableSet());
                    }
                    heartbeatStore.record(currentTimeMillis, userAgent);
                }
                return null;
        }
    }
}
