package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import kotlin.Unit;

/**
 * The web panel's backup download (Dispatcher kind 1): the whole library and the viewer and
 * parental settings as one document, encrypted with the password into the given temporary file.
 * Runs under the backup manager's edit lock, so no restore changes the library meanwhile.
 */
public final class WebBackupExport implements ResultTask {
    public final File file;
    public final BackupService manager;
    public final char[] secret;

    public WebBackupExport(File file, BackupService manager, char[] secret) {
        this.file = file;
        this.manager = manager;
        this.secret = secret;
    }

    @Override
    public final Object call() {
        try {
            MultiTask library = this.manager.libraryStore;
            BackupRequest request = new BackupRequest((Context) library.source, ((SourceRepository) library.target).getDatabase());
            try (FileOutputStream output = new FileOutputStream(this.file)) {
                PasswordCipher.encrypt(output, this.secret, new ActionFunction(9, request));
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
