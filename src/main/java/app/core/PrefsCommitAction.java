/*
 * Applies one edit, chosen by mode, to a SharedPreferences.Editor passed to convert, using the
 * stored key list: it either removes every listed key, stores the list as JSON, or stores it as
 * one joined string. It returns Unit and never applies or commits the editor itself.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PrefsCommitAction implements Converter {

    /**
     * Selects the edit: 0 writes the list as JSON, 1 writes it as a joined string, and 2 or any
     * other value removes each listed key.
     */
    public final int mode;

    public final ArrayList<String> keys;

    public PrefsCommitAction(int mode, ArrayList<String> arrayList) {
        this.mode = mode;
        this.keys = arrayList;
    }

    @Override
    public final Object convert(Object arg) {
        SharedPreferences.Editor receiver = (SharedPreferences.Editor) arg;
        switch (this.mode) {
            default:
                Intrinsics.checkNotNullParameter(receiver, "$this$commit");
                Iterator it = this.keys.iterator();
                while (it.hasNext()) {
                    receiver.remove((String) it.next());
                }
                return Unit.INSTANCE;
            case 0:
                Intrinsics.checkNotNullParameter(receiver, "$this$commit");
                // The whole list goes under one preference as a JSON array, so its order and any
                // duplicates are kept.
                receiver.putString("custom_groups", SourceResolver.gsonInstance.toJson(this.keys));
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(receiver, "$this$commit");
                // A limit of -1 means no truncation, so the "..." marker is never used; an empty
                // key list stores an empty string.
                receiver.putString("group_order", CollectionsKt.joinToString(this.keys, "\u001f", "", "", -1, "...", null));
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(receiver, "$this$tryCommit");
                Iterator it2 = this.keys.iterator();
                while (it2.hasNext()) {
                    receiver.remove((String) it2.next());
                }
                return Unit.INSTANCE;
        }
    }
}
