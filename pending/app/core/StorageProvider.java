/*
 * Lazily resolves named local storage when call() runs: for kind 0 it builds the location of a
 * preferences file under the application files directory, and for any other kind it opens private
 * SharedPreferences; the constructor only stores its arguments.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class StorageProvider extends BaseCallback implements ResultTask {
    public final int kind;
    public final Context context;
    /**
     * Holds a NamedProvider when kind is 0 and a String for any other kind, so a mismatched pair
     * fails with ClassCastException inside call().
     */
    public final Object name;

    public StorageProvider(int i, Context context, Object obj) {
        super(0);
        this.kind = i;
        this.context = context;
        this.name = obj;
    }

    /**
     * Kind 0 returns the DataStore file for the provider's name. Any other kind opens
     * SharedPreferences named by name.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                // Fails fast on a null context before getApplicationContext is called.
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                String str = ((NamedProvider) this.name).name;
                Intrinsics.checkNotNullParameter(str, "name");
                String strConcat = str.concat(".preferences_pb");
                Intrinsics.checkNotNullParameter(strConcat, "fileName");
                // Example: name "settings" gives datastore/settings.preferences_pb under the
                // application files directory.
                return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(strConcat));
            // Covers every kind except 0, negatives included.
            default:
                String str2 = (String) this.name;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = this.context.getSharedPreferences(str2, 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                return sharedPreferences;
        }
    }
}
