package app.core;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.Collections;

import java.io.IOException;
import java.util.Map;

/**
 * Functions selected by {@link #mode}: wraps a map entry, logs a failed flag commit, adds an empty item to a
 * settings entry, or writes a config and its options to storage.
 */
public final class FunctionDispatcher implements Mapper2 {
    public final int mode;
    public final Object payload;

    public FunctionDispatcher(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        switch (i) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                ServerSearchTask serverSearchTask = (ServerSearchTask) this.payload;
                // These getClass calls act as null checks: a null payload or entry throws here.
                serverSearchTask.getClass();
                entry.getClass();
                return new TransformedEntry(entry, serverSearchTask);
            case 1:
                FlagUpdate flagUpdate = (FlagUpdate) this.payload;
                Throwable th = (Throwable) obj;
                // A failed commit is only logged, and the mapping returns null.
                Log.w("FlagStore", "Failed to commit to updated flags for ".concat(String.valueOf(flagUpdate.flagName)), th);
                return null;
            case 2:
                SettingsMessage4 settingsMessage = (SettingsMessage4) obj;
                FieldSchema fieldSchema = FieldSchemas.DEFAULT_SCHEMA;
                String name = (String) this.payload;
                EntryBuilder editEntryMsg = (EntryBuilder) settingsMessage.findEntry(name, ProtoMessage3.getDefaultInstance()).toBuilder();
                // "" is added only if it is not already in the list, so repeated calls keep at
                // most one empty item.
                if (!Collections.unmodifiableList(((ProtoMessage3) editEntryMsg.message).getItemList()).contains("")) {
                    editEntryMsg.ensureMutable();
                    ((ProtoMessage3) editEntryMsg.message).addItem("");
                }
                SettingsBuilder editMsg = (SettingsBuilder) settingsMessage.toBuilder();
                editEntryMsg.ensureMutable();
                ((ProtoMessage3) editEntryMsg.message).clearValue("");
                ProtoMessage3 updatedEntry = (ProtoMessage3) editEntryMsg.build();
                editMsg.ensureMutable();
                ((SettingsMessage4) editMsg.message).ensureImmutableFields().put(name, updatedEntry);
                return (SettingsMessage4) editMsg.build();
            default:
                PlayerConfigMessage config = (PlayerConfigMessage) obj;
                ConfigStore configStore = (ConfigStore) this.payload;
                configStore.getClass();
                ExtractorState resetExtractors = new ExtractorState();
                StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                // Disk writes are allowed only for the two writes below; finally restores the
                // previous policy, even on failure.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskWrites().build());
                try {
                    // Config and options are written under separate locks, config first, and
                    // lastConfig changes only after the config write returns.
                    synchronized (ConfigStore.CONFIG_LOCK) {
                        ConfigClient configClient = (ConfigClient) configStore.clientSupplier.get();
                        Uri configProvider = configStore.configUri;
                        ConfigPayload configValue = config.getConfig();
                        AsyncTask2 asyncTask2 = new AsyncTask2(configValue);
                        // Both writes share the same ExtractorState instance.
                        asyncTask2.extractors = new ExtractorState[] {resetExtractors};
                        configClient.write(configProvider, asyncTask2);
                        configStore.lastConfig = config.getConfig();
                    }
                    synchronized (ConfigStore.OPTIONS_LOCK) {
                        ConfigClient configClient2 = (ConfigClient) configStore.clientSupplier.get();
                        Uri optionsProvider = configStore.optionsUri;
                        ProtoSettings2 optionsValue = config.getOptions();
                        AsyncTask2 asyncTask22 = new AsyncTask2(optionsValue);
                        asyncTask22.extractors = new ExtractorState[] {resetExtractors};
                        configClient2.write(optionsProvider, asyncTask22);
                        config.getOptions();
                    }
                } catch (IOException e) {
                    // An IOException is rethrown unchecked; if the config write fails, the options
                    // are not written.
                    throw new RuntimeException(e);
                } finally {
                    StrictMode.setThreadPolicy(oldPolicy);
                }
                return null;
        }
    }
}
