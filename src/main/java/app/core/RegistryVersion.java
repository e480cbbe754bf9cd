package app.core;

/**
 * Identifies one state of the storage place registry file: the process's write count with the
 * file's last change and length. A cached read is valid only for an equal key.
 */
public final class RegistryVersion {
    public final int writes;
    public final long lastModified;
    public final long length;

    public RegistryVersion(int writes, long lastModified, long length) {
        this.writes = writes;
        this.lastModified = lastModified;
        this.length = length;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RegistryVersion)) {
            return false;
        }
        RegistryVersion version = (RegistryVersion) other;
        return this.writes == version.writes && this.lastModified == version.lastModified && this.length == version.length;
    }

    @Override
    public int hashCode() {
        return (this.writes * 31 + Long.hashCode(this.lastModified)) * 31 + Long.hashCode(this.length);
    }
}
