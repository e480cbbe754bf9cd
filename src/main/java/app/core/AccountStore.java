/*
 * Persists one subtitle account as encrypted JSON in an AtomicFile under the app's files
 * directory. load decrypts and parses the file, and save serializes and encrypts the account or
 * deletes the file. Both hold one static lock shared by every instance, so calls through any
 * instance are serialized.
 */
package app.core;

import android.content.Context;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class AccountStore {
    public static final Object lock = new Object();
    public final AesGcmCodec key = new AesGcmCodec();
    public final AtomicFile file;

    public AccountStore(Context context) {
        this.file = new AtomicFile(new File(context.getFilesDir(), "subtitle-account.enc"));
    }

    public final SubtitleAccount load() {
        synchronized (lock) {
            if (!this.file.getBaseFile().exists()) {
                // A missing file yields a default account rather than an error; so does JSON that
                // is not an object.
                return new SubtitleAccount(31, null, null, null);
            }
            try {
                AesGcmCodec key = this.key;
                byte[] bArrReadFully = file.readFully();
                Intrinsics.checkNotNullExpressionValue(bArrReadFully, "readFully(...)");
                JsonElement n = HttpUtils.parseJsonElement(key.decryptToString(bArrReadFully));
                JsonObject n2 = (JsonObject) (n instanceof JsonObject ? n : null);
                if (n2 == null) {
                    return new SubtitleAccount(31, null, null, null);
                }
                // Each of the five fields defaults to an empty string when it is absent.
                return new SubtitleAccount(HttpUtils.getStringOrDefault("ownKey", "", n2), HttpUtils.getStringOrDefault("username", "", n2), HttpUtils.getStringOrDefault("password", "", n2), HttpUtils.getStringOrDefault("token", "", n2), HttpUtils.getStringOrDefault("base", "", n2));
            } catch (Exception e) {
                // Decryption, parsing or field errors become an AUTH ProviderException with the
                // original error as its cause, thrown unchecked.
                Throwable providerException2 = new ProviderException(ErrorType.AUTH, "provider.subtitles.account_unreadable");
                providerException2.initCause(e);
                throw rethrowUnchecked(providerException2);
            }
        }
    }

    public final void save(SubtitleAccount account) {
        try {
            Intrinsics.checkNotNullParameter(account, "account");
            synchronized (lock) {
                // An account pending login is not stored; the file is deleted instead.
                if (account.isPendingLogin()) {
                    file.delete();
                } else {
                    FileOutputStream fileOutputStreamStartWrite = file.startWrite();
                    try {
                        fileOutputStreamStartWrite.write(key.encryptText(account.serialize()));
                        file.finishWrite(fileOutputStreamStartWrite);
                    } catch (Throwable th3) {
                        // failWrite drops the partial write so the previous file stays intact, and
                        // the error is then rethrown.
                        file.failWrite(fileOutputStreamStartWrite);
                        throw th3;
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The generic cast lets checked exceptions escape without a throws clause. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
