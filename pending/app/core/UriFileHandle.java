package app.core;

import android.net.Uri;

import java.io.Closeable;

import app.core.WL;

/**
 * Has two shapes. Kind 0 holds a closer and string folder and base paths. Kind 1 holds an action
 * context and an optional dialog that close() dismisses.
 */
public final class UriFileHandle implements Closeable {

    public final int kind;

    public UriFileHandle(ResourceCloser closer, String folderId, String base, String name) {
        this.kind = 0;
        WL.p(folderId, "folderId");
        WL.p(base, "base");
        WL.p(name, "name");
        this.owner = closer;
        this.folder = folderId;
        this.base = base;
        this.dialog = name;
    }

    public final Object owner;
    public final Object folder;
    public final Object base;
    public Object dialog;

    public UriFileHandle(ActionContext actionContext, MediaEntry2 entry, ChannelCallback callback) {
        this.kind = 1;
        this.owner = actionContext;
        this.folder = entry;
        this.base = callback;
    }

    /**
     * Only valid for kind 0, where folder and base are strings.
     */
    public Uri fileUri(String file) {
        WL.p(file, "file");
        // The file is appended to base with no separator, e.g. base "a/" and file "b" give "a/b".
        Uri uri = ResultUtils.uri((String) folder, (String) base + file);
        WL.o(uri, "uri(...)");
        return uri;
    }

    @Override
    public void close() {
        switch (kind) {
            case 0: {
                ((ResourceCloser) owner).close();
                return;
            }
            default: {
                PickerDialog dialog = (PickerDialog) this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Clearing the field makes a second close do nothing for this kind.
                this.dialog = null;
                return;
            }
        }
    }
}
