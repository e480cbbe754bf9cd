/*
 * Accepts files whose name starts with "web-export-", matched case-sensitively, and whose
 * lastModified is over an hour before cutoffTime.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ExportFileFilter implements FileFilter {
    /**
     * Epoch milliseconds, the scale of File.lastModified; a cutoff of 10,000,000 accepts files
     * changed before 6,400,000.
     */
    public final long cutoffTime;

    public ExportFileFilter(final long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    @Override
    public final boolean accept(final File file) {
        final String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // exports older than one hour before the cutoff
        return StringsKt.startsWith(name, "web-export-", false) && file.lastModified() < this.cutoffTime - 3600000L;
    }
}
