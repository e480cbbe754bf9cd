/*
 * Reads logo settings. The priority string comes from the private "viewer" SharedPreferences file,
 * and resolveLogo builds a LogoFolder from the storages that a StorageRegistry lists. loadFolder
 * and getPriority simply forward to those two.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class LogoPreferences {
    public final Context context;
    public final SharedPreferences prefs;

    public LogoPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
    }

    public final LogoFolder resolveLogo() {
        ValueSupplier2 supplier = new ValueSupplier2(1);
        Context context = this.context;
        StorageRegistry registry = new StorageRegistry(1, context, supplier);
        // buildLogo may return null, and then resolveLogo returns null.
        LogoFolder logo = MediaUtils.buildLogo(registry.getState(), registry.listStorages(false));
        // The label and folder are copied into a new LogoFolder instead of returning the built
        // one.
        FolderEntry entry = logo != null ? new FolderEntry(logo.getLabel(), logo.getFolder()) : null;
        if (entry != null) {
            String name = entry.name;
            StorageFolder folder = entry.folder;
            return new LogoFolder(name, folder);
        }
        return null;
    }

    public final String getLogoPriority() {
        String stored = this.prefs.getString("logo_priority", "playlist_first");
        // A stored null becomes "", which is not a valid priority and so falls back to the default
        // below.
        if (stored == null) {
            stored = "";
        }
        // Any value outside the four names in VALID_PRIORITIES, e.g. "random", yields the default
        // "playlist_first".
        if (!VALID_PRIORITIES.contains(stored)) {
            stored = null;
        }
        return stored == null ? "playlist_first" : stored;
    }

    public static final List VALID_PRIORITIES = ArraysKt.asList(new String[]{"playlist_first", "folder_first", "playlist_only", "folder_only"});


    /** The logo folder the preferences name; the same as resolveLogo. */
    public final LogoFolder loadFolder() {
        return resolveLogo();
    }

    /** The same as getLogoPriority. */
    public final String getPriority() {
        return getLogoPriority();
    }
}
