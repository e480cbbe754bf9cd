package app.core;

import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Kind 0 reads the earlier logo folder setting, kept encrypted under "logo_folder_encrypted" in
 * the viewer preferences: null when absent; a value that does not decrypt or parse throws.
 */
public final class LogoFolderTask implements ResultTask {
    public final int kind;
    public final SharedPreferences preferences;

    public LogoFolderTask(SharedPreferences preferences, int kind) {
        this.kind = kind;
        this.preferences = preferences;
    }

    @Override
    public Object call() {
        String stored = this.preferences.getString("logo_folder_encrypted", null);
        if (stored == null) {
            return null;
        }
        String json = new AesGcmCodec().decryptToString(Base64.decode(stored, Base64.NO_WRAP));
        return new Codec().fromJson(json, LegacyLogoFolder.class);
    }
}
