package app.core;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

/** A place files are downloaded to or found in. */
public abstract class StorageLocation {
    /** Root file this location covers. */
    public final File root;

    /**
     * root must not be null; subclasses decide how directory() relates to it.
     */
    public StorageLocation(File root) {
        Intrinsics.checkNotNullParameter(root, "root");
        this.root = root;
    }

    /** The directory this location stands for. */
    public abstract File directory();
}
