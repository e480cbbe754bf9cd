/*
 * Walk step for one directory. The first call lists the root's children, each later call returns
 * the next child, then the root itself once, then null.
 */
package app.core;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class FileChildIterator extends WalkState {
    public File[] children;
    public boolean listFailed;
    public int childIndex;
    public boolean rootVisited;

    public FileChildIterator(File file) {
        super(file);
    }

    @Override
    public final File nextFile() {
        File file = this.root;
        // listFiles() runs at most once; a null result sets listFailed, so no listing is retried
        // and the root alone is returned.
        if (!this.listFailed && this.children == null) {
            File[] listFiles = file.listFiles();
            this.children = listFiles;
            if (listFiles == null) {
                this.listFailed = true;
            }
        }
        File[] fileArr = this.children;
        if (fileArr != null && childIndex < fileArr.length) {
            Intrinsics.checkNotNull(fileArr);
            int i = this.childIndex;
            this.childIndex = i + 1;
            return fileArr[i];
        }
        // rootVisited makes the root the last item, returned once after all children.
        if (this.rootVisited) {
            return null;
        }
        this.rootVisited = true;
        return file;
    }
}
