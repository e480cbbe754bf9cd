/*
 * Value object pairing a FileLocation with a directory flag; two selections are equal only when
 * both parts match, and hashCode uses the same two parts.
 */
package app.core;

public final class FileTreeSelection {
    public final FileLocation location;
    public final boolean directory;

    public FileTreeSelection(FileLocation fileLocation, boolean directory) {
        this.location = fileLocation;
        this.directory = directory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileTreeSelection)) {
            return false;
        }
        FileTreeSelection fileTreeSelection = (FileTreeSelection) obj;
        return this.location.equals(fileTreeSelection.location) && this.directory == fileTreeSelection.directory;
    }

    @Override
    public final int hashCode() {
        // The location hash times 31 is added to 1231 or 1237, the values Boolean.hashCode gives
        // for true and false: a location hash of 5 with directory true gives 1386.
        return (this.location.hashCode() * 31) + (this.directory ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "FileTreeSelection(location=" + this.location + ", directory=" + this.directory + ")";
    }
}
