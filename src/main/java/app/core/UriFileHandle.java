/*
 * Closeable handle with two forms chosen by kind. Kind 0 wraps a ResourceCloser with a folder id,
 * a base path and a name, and kind 1 holds a picker's screen, item and callback. The shared owner,
 * folder, base and dialog fields mean different things in each form, and close branches on kind to
 * release the right one.
 */
package app.core;

import android.net.Uri;

import java.io.Closeable;
import kotlin.jvm.internal.Intrinsics;


public final class UriFileHandle implements Closeable {

    public final int kind;

    public UriFileHandle(ResourceCloser closer, String folderId, String base, String name) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(folderId, "folderId");
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(name, "name");
        this.owner = closer;
        this.folder = folderId;
        this.base = base;
        this.dialog = name;
    }

    public final Object owner;
    public final Object folder;
    public final Object base;
    public Object dialog;

    /** Kind 1 (a subtitle file picker): the screen it opened on, as its callers name it. */
    public ActionContext context;
    /** Kind 1: the same screen, as the picked-file handler names it. */
    public ActionContext actions;
    /** Kind 1: the item the subtitle is picked for. */
    public CatalogItem entry;
    /** Kind 1: told the picked subtitle. */
    public ChannelCallback callback;

    public UriFileHandle(ActionContext actionContext, CatalogItem entry, ChannelCallback callback) {
        this.kind = 1;
        this.owner = actionContext;
        this.folder = entry;
        this.base = callback;
        this.context = actionContext;
        this.actions = actionContext;
        this.entry = entry;
        this.callback = callback;
    }

    /**
     * Use only with kind 0: folder and base must be the strings that form sets, otherwise the
     * casts throw ClassCastException. The file name is appended directly to base, with no
     * separator added.
     */
    public Uri fileUri(String file) {
        Intrinsics.checkNotNullParameter(file, "file");
        Uri uri = ResultUtils.uri((String) folder, (String) base + file);
        Intrinsics.checkNotNullExpressionValue(uri, "uri(...)");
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
                // In kind 1, dialog starts null, and close expects a PickerDialog there. It
                // dismisses the dialog and clears the field, so a second close does nothing.
                PickerDialog dialog = (PickerDialog) this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.dialog = null;
                return;
            }
        }
    }
}
