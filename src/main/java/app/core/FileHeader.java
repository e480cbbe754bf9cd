/*
 * Stores a fixed 24-byte file header of two ints and two longs. read and write use the same field
 * order, big-endian through DataInputStream and DataOutputStream.
 */
package app.core;

import java.util.Objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileHeader {

    public final int version;

    public final int flags;

    public final long timestamp;

    public final long length;

    public FileHeader(
        int version,
        int flags,
        long timestamp,
        long length
    ) {
        this.version = version;
        this.flags = flags;
        this.timestamp = timestamp;
        this.length = length;
    }

    /**
     * Reads version, flags, timestamp and length in that order; a file shorter than 24 bytes makes
     * the stream throw EOFException.
     */
    public static FileHeader read(
            File file
    ) throws IOException {
        try (
            var in = new DataInputStream(
                new FileInputStream(file)
            )
        ) {
            return new FileHeader(
                in.readInt(),
                in.readInt(),
                in.readLong(),
                in.readLong()
            );
        }
    }

    public final void write(File file) throws IOException {
        // The delete result is ignored; FileOutputStream then creates or truncates the file, and
        // an open failure surfaces as IOException.
        file.delete();
        try (
            var out = new DataOutputStream(new FileOutputStream(file))
        ) {
            out.writeInt(version);
            out.writeInt(flags);
            out.writeLong(timestamp);
            out.writeLong(length);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares all four fields, and hashCode hashes the same four, so equal headers always
        // hash equally.
        if (obj == null || !(obj instanceof FileHeader)) return false;
        FileHeader h = (FileHeader) obj;
        return flags == h.flags
                && timestamp == h.timestamp
                && version == h.version
                && length == h.length;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(flags, timestamp, version, length);
    }
}
