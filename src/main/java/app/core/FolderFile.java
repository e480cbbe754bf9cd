package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * One file in a local storage folder (FolderProvider). A whole write goes to a temporary file
 * first and replaces the file in one move, so readers never see half a file.
 */
public final class FolderFile implements StorageFile {
    public final String name;
    public final FolderProvider folder;
    public final File file;

    public FolderFile(String name, FolderProvider folder) {
        HttpSession.validateFilename(name);
        this.name = name;
        this.folder = folder;
        this.file = new File(folder.folder, name);
    }

    @Override
    public OutputStream openAppendStream() throws IOException {
        return new FileOutputStream(file, true);
    }

    @Override
    public boolean exists() {
        return file.isFile();
    }

    @Override
    public void write(byte[] bytes) {
        try {
            File temporary = new File(folder.folder, name + ".tmp");
            Files.write(temporary.toPath(), bytes);
            Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("provider.record.folder_unavailable", e);
        }
    }

    @Override
    public InputStream openInputAt(long offset) {
        try {
            RandomAccessFile access = new RandomAccessFile(file, "r");
            access.seek(offset);
            return Channels.newInputStream(access.getChannel());
        } catch (IOException e) {
            throw new IllegalStateException("provider.record.folder_unavailable", e);
        }
    }

    @Override
    public void append(byte[] bytes) {
        try (OutputStream out = openAppendStream()) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("provider.record.folder_unavailable", e);
        }
    }

    /** Replaces the file's content with the text. */
    @Override
    public void rename(String text) {
        write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        return new FileOutputStream(file);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public void delete() throws IOException {
        Files.deleteIfExists(file.toPath());
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof FolderFile && ((FolderFile) other).file.equals(file);
    }

    @Override
    public final int hashCode() {
        return file.hashCode();
    }

    @Override
    public final String toString() {
        return "FolderFile(" + name + ")";
    }
}
