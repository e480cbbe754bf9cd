package app.core;

import java.io.File;
import java.io.IOException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Marks a file as having no thumbnail: writes an empty marker file in the cache directory, dated
 * with the time it is given.
 */
public final class FileCallback implements Function1 {
    public final int kind;
    public final File marker;
    public final File directory;

    public FileCallback(int kind, File marker, File directory) {
        this.kind = kind;
        this.marker = marker;
        this.directory = directory;
    }

    @Override
    public final Object invoke(Object time) {
        try {
            directory.mkdirs();
            marker.createNewFile();
            marker.setLastModified(((Number) time).longValue());
        } catch (IOException e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
