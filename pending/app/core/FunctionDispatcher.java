/*
 * Applies one of two mappings, chosen by the mode passed in with a payload. Mode 0 pairs a map
 * entry with the payload task in a TransformedEntry. Any other mode treats the payload as an entry
 * name in a settings message. It makes sure that entry lists the empty string as an item, clears
 * its "" value, stores the entry back under the same name and returns the rebuilt message.
 */
package app.core;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.Collections;

import java.io.IOException;
import java.util.Map;

/**
 * Functions selected by {@link #mode}: wraps a map entry, or adds an empty item to a settings
 * entry. (Phenotype's flag commit log and config write that shared this class are kept in
 * PhenotypeConfigFunction.)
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
                // Both getClass calls act as null checks, throwing before a TransformedEntry is
                // built from a null task or entry.
                serverSearchTask.getClass();
                entry.getClass();
                return new TransformedEntry(entry, serverSearchTask);
            default:
                SettingsMessage4 settingsMessage = (SettingsMessage4) obj;
                FieldSchema fieldSchema = FieldSchemas.DEFAULT_SCHEMA;
                String name = (String) this.payload;
                // A missing entry starts from ProtoMessage3's default instance, so the put below
                // creates it.
                EntryBuilder editEntryMsg = (EntryBuilder) settingsMessage.findEntry(name, ProtoMessage3.getDefaultInstance()).toBuilder();
                // The contains check keeps the item list free of duplicate empty strings when the
                // mapping runs twice.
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
        }
    }
}
