package app.core;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;

/**
 * The app's copies of playlist files the user imported from the device: each is a folder of the
 * app's files under a random id, holding the file in encrypted chunks (0.enc, 1.enc, ...) and
 * complete.enc, written last, with the chunk count and size. A source reaches its copy as
 * orbit-m3u://id.
 */
public final class ImportFileStore {
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9_-]{1,80}");
    /** The folder of the copies. */
    public final File primary;
    /** The codec that seals the chunks. */
    public final AesGcmCodec secondary;

    public ImportFileStore(Context context, int kind) {
        this.primary = new File(context.getFilesDir(), "imported-playlists");
        this.secondary = new AesGcmCodec();
        primary.mkdirs();
    }

    /** The id of an orbit-m3u address, or null when it is not one. */
    public static String idOf(String address) {
        if (address == null || !address.startsWith("orbit-m3u://")) {
            return null;
        }
        String id = address.substring("orbit-m3u://".length());
        return ID.matcher(id).matches() ? id : null;
    }

    /** The whole stored file of an orbit-m3u address; a copy that was never completed is unavailable. */
    public final InputStream openImportedPlaylist(String address) throws IOException {
        String id = idOf(address);
        File folder = id == null ? null : new File(primary, id);
        File complete = folder == null ? null : new File(folder, "complete.enc");
        if (complete == null || !complete.isFile()) {
            throw new IllegalStateException("provider.file.unavailable");
        }
        String[] marker = secondary.decryptToString(FilesKt.readBytes(complete)).split(":");
        int chunks = Integer.parseInt(marker[0]);
        List parts = new ArrayList();
        for (int i = 0; i < chunks; i++) {
            parts.add(new ByteArrayInputStream(secondary.decrypt(FilesKt.readBytes(new File(folder, i + ".enc")))));
        }
        return new SequenceInputStream(Collections.enumeration(parts));
    }

    /** Removes the copy of an address whose source could not be saved. */
    public final void checkPlaylistFile(String address) {
        String id = idOf(address);
        if (id != null) {
            FilesKt.deleteRecursively(new File(primary, id));
        }
    }

    /** Removes the copies of the given sources that none of the stored sources still uses. */
    public final void removeStalePlaylists(List removed, List stored) {
        HashSet inUse = new HashSet();
        for (Object config : stored) {
            inUse.add(((Config) config).getAddress());
        }
        for (Object config : removed) {
            String address = ((Config) config).getAddress();
            if (!inUse.contains(address)) {
                checkPlaylistFile(address);
            }
        }
    }
}
