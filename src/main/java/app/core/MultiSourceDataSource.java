/*
 * A media3 data source whose backend is fixed by kind at construction: a ContentResolver for kind
 * 0, a movie library for kind 1 and recording storage in the default branch. open turns the
 * DataSpec into an InputStream plus a Closeable held in source. It computes bytesRemaining from
 * the data length, the requested position and the spec's length, then reports the transfer start.
 * read serves at most bytesRemaining bytes and counts them down. close releases the stream and
 * then the source, and reports the transfer end only if open fully succeeded. Calls go open, any
 * number of reads, then close; close also cleans up after a failed open.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;

import bg.orbit.tv.R;

import java.util.Objects;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

/**
 * Kind 0 reads content URIs, kind 1 reads movie library entries and kind 2 reads recordings.
 */
public final class MultiSourceDataSource extends BaseDataSource {
    /**
     * Set only once open fully succeeds. close reports transferEnded only when this is set, so a
     * failed open never ends a transfer it never started.
     */
    public boolean opened;
    /**
     * Bytes still to serve. -1 means unknown, which only kind 0 can produce, and 0 makes read
     * return -1.
     */
    public long bytesRemaining;
    public Uri uri;
    public InputStream inputStream;
    /**
     * Released by close after the stream: an AssetFileDescriptor for kind 0, a ResourceCloser for
     * kind 1 and a FileStore otherwise.
     */
    public Closeable source;
    public final int kind;
    /**
     * Holds a ContentResolver for kind 0 and for any kind other than 1 and 2, and the Context
     * itself for kinds 1 and 2.
     */
    public final Object contextOrResolver;

    public MultiSourceDataSource(Context context, int kind) {
        // BaseDataSource takes an isNetwork flag, so only kind 1 is reported to transfer listeners
        // as a network source.
        super(kind == 1);
        this.kind = kind;
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                this.contextOrResolver = context;
                break;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                this.contextOrResolver = context;
                break;
            default:
                this.contextOrResolver = context.getContentResolver();
                break;
        }
    }

    @Override
    public final long open(DataSpec dataSpec) {
        try {
            switch (this.kind) {
                case 0: {
                    ContentResolver contentResolver = (ContentResolver) this.contextOrResolver;
                    long length;
                    try {
                        Uri requestUri = dataSpec.uri;
                        length = dataSpec.length;
                        long position = dataSpec.position;
                        Uri normalized = requestUri.normalizeScheme();
                        // The normalized URI is what gets opened and what getUri reports until
                        // close, even if opening then fails.
                        this.uri = normalized;
                        this.transferInitializing(dataSpec);
                        AssetFileDescriptor afd;
                        // For content URIs the typed open adds the platform's
                        // accept-original-media-format extra, asking the provider for the file as
                        // stored rather than transcoded. Other schemes use a plain read-only open.
                        if (Objects.equals(normalized.getScheme(), "content")) {
                            Bundle openOptions = new Bundle();
                            openOptions.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
                            afd = contentResolver.openTypedAssetFileDescriptor(normalized, "*/*", openOptions);
                        } else {
                            afd = contentResolver.openAssetFileDescriptor(normalized, "r");
                        }
                        // Stored before the null check so that close can release whatever was
                        // opened.
                        this.source = afd;
                        if (afd == null) {
                            String message = "Could not open file descriptor for: " + normalized;
                            throw new DataSourceException(new IOException(message), 2000);
                        }
                        long declaredLength = afd.getLength();
                        FileInputStream stream = new FileInputStream(afd.getFileDescriptor());
                        this.inputStream = stream;
                        boolean unknownLength = declaredLength == -1L;
                        // A position past a known length fails early with code 2008.
                        if (!unknownLength && position > declaredLength) {
                            throw new DataSourceException(2008);
                        }
                        long startOffset = afd.getStartOffset();
                        // The descriptor may start partway into its file, so the skip counts from
                        // the file start. For example, startOffset 100 and position 50 skip 150
                        // bytes and give skipped 50; a short skip fails with 2008.
                        long skipped = stream.skip(startOffset + position) - startOffset;
                        if (skipped != position) {
                            throw new DataSourceException(2008);
                        }
                        // With no declared length, the channel gives the rest. Size 1000 with the
                        // channel at 400 leaves 600, and size 0 leaves the amount unknown.
                        if (unknownLength) {
                            FileChannel fileChannel = stream.getChannel();
                            long channelSize = fileChannel.size();
                            if (channelSize == 0L) {
                                this.bytesRemaining = -1L;
                            } else {
                                this.bytesRemaining = channelSize - fileChannel.position();
                                if (this.bytesRemaining < 0L) {
                                    throw new DataSourceException(2008);
                                }
                            }
                        } else {
                            // declaredLength counts from startOffset, so 1000 declared at position
                            // 50 leaves 950.
                            this.bytesRemaining = declaredLength - skipped;
                            if (this.bytesRemaining < 0L) {
                                throw new DataSourceException(2008);
                            }
                        }
                    } catch (DataSourceException e) {
                        throw e;
                    } catch (IOException e2) {
                        // FileNotFoundException maps to 2005 and any other I/O failure to 2000.
                        // DataSourceException passes through unchanged.
                        throw new DataSourceException(e2, e2 instanceof FileNotFoundException ? 2005 : 2000);
                    }
                    // A spec length caps the remainder, or stands in for it when it is unknown.
                    // For example, 950 remaining with length 200 gives 200. If neither is known,
                    // open returns -1.
                    if (length != -1L) {
                        if (this.bytesRemaining == -1L) {
                            this.bytesRemaining = length;
                        } else {
                            this.bytesRemaining = Math.min(this.bytesRemaining, length);
                        }
                    }
                    // Marked opened only after every check has passed, right before
                    // transferStarted.
                    this.opened = true;
                    this.transferStarted(dataSpec);
                    return length == -1L ? this.bytesRemaining : length;
                }
                case 1: {
                    /* Open an asset-library, local, or remote media entry via {@link MovieLibrary}. */
                    final Context context = (Context) contextOrResolver;
                    Intrinsics.checkNotNullParameter(dataSpec, "spec");
                    Uri requestUri = dataSpec.uri;
                    long position = dataSpec.position;
                    // transferInitializing runs before anything is opened, so listeners see the
                    // attempt even when it fails.
                    this.transferInitializing(dataSpec);
                    Exception failure;
                    try {
                        MovieLibrary library = new MovieLibrary(context);
                        Intrinsics.checkNotNullExpressionValue(requestUri, "uri");
                        // The library handle becomes source so close releases it, and its
                        // underlying StorageFile supplies the length, name and streams.
                        ResourceCloser handle = library.openAddress(requestUri);
                        this.source = handle;
                        StorageFile file = (StorageFile) handle.source;
                        long fileLength = file.length();
                        if (position < 0L) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        Set textExtensions = ArraysKt.toSet(new String[]{"srt", "ass", "ssa", "vtt"});
                        String name = file.getName();
                        // With no dot the whole name is taken as the extension, so "movie.SRT"
                        // gives "srt" and takes the text path, while "README" gives "readme" and
                        // does not.
                        String extension = StringsKt.substringAfterLast(name, '.', name).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
                        if (!textExtensions.contains(extension)) {
                            if (position > fileLength) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // Media files are opened already at the position, so nothing is
                            // skipped here.
                            this.inputStream = file.openInputAt(position);
                        } else {
                            // Subtitles are read whole (up to 2 MiB) and re-encoded before serving.
                            InputStream stream = file.openInputStream();
                            byte[] bytes;
                            try {
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                byte[] buffer = new byte[8192];
                                int read;
                                while ((read = stream.read(buffer)) >= 0) {
                                    // The check runs before writing, so a file of exactly 2097152
                                    // bytes passes and one byte more fails.
                                    if (output.size() + read > 2097152) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    output.write(buffer, 0, read);
                                }
                                bytes = output.toByteArray();
                            } catch (Throwable readFailure) {
                                // A read failure closes the stream while keeping the original
                                // throwable, then rethrows it. An Exception is then turned into
                                // the unavailable error below.
                                ViewHelper.closeQuietly(stream, readFailure);
                                throw readFailure;
                            }
                            stream.close();
                            // The subtitle_encoding preference, defaulting to "auto", selects the
                            // source charset for decodeToUtf8. A stored null becomes the empty
                            // string.
                            String detectorEncoding = context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getString("subtitle_encoding", "auto");
                            if (detectorEncoding == null) {
                                detectorEncoding = "";
                            }
                            Intrinsics.checkNotNull(bytes);
                            byte[] bytes1 = CharsetDetector.decodeToUtf8(detectorEncoding, bytes);
                            // From here on, the length and the position refer to the decoded UTF-8
                            // bytes, not to the file on disk.
                            fileLength = bytes1.length;
                            if (position > fileLength) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            ByteArrayInputStream byteInput = new ByteArrayInputStream(bytes1);
                            byteInput.skip(position);
                            this.inputStream = byteInput;
                        }
                        long specLength = dataSpec.length;
                        long available = fileLength - position;
                        // For example, a 5000-byte file at position 1000 leaves 4000, and a spec
                        // length of 500 caps that to 500.
                        this.bytesRemaining = specLength == -1L ? available : Math.min(specLength, available);
                        this.uri = requestUri;
                        this.opened = true;
                        this.transferStarted(dataSpec);
                        return this.bytesRemaining;
                    } catch (Exception e) {
                        failure = e;
                    }
                    // Any Exception, including the requirement checks above, closes what was
                    // opened without transferEnded, since opened is still false. It is then
                    // rethrown as an IOException with a localized message and the original cause.
                    this.close();
                    String message = context.getString(R.string.movies_file_unavailable);
                    throw new IOException(message, failure);
                }
                default: {
                    /* Opens a live or completed recording through persisted app-private storage. */
                    final Context context = (Context) this.contextOrResolver;
                    Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
                    long position = dataSpec.position;
                    Uri inputUri = dataSpec.uri;
                    this.transferInitializing(dataSpec);
                    Exception failure;
                    try {
                        if (!Intrinsics.areEqual(inputUri.getScheme(), "recording")) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        TaskStore store = ViewHelper.createStorage(context);
                        TvTask task;
                        try {
                            String id = inputUri.getHost();
                            if (id == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            task = store.findTaskById(id);
                        } catch (Throwable lookupFailure) {
                            AutoCloseableKt.closeFinally(store, lookupFailure);
                            throw lookupFailure;
                        }
                        // The task store is closed on both paths before any file is opened; when
                        // the lookup threw, the original failure is kept.
                        AutoCloseableKt.closeFinally(store, null);
                        if (task == null) {
                            throw new IllegalStateException("provider.record.missing");
                        }
                        FileStore fileStore = BackupDirectoryFactory.openStore(context, task, false);
                        // Kept in source so close releases the store.
                        this.source = fileStore;
                        String path = inputUri.getPath();
                        String entryName = StringsKt.removePrefix(path != null ? path : "", "/");
                        StorageFile entry = BackupDirectoryFactory.resolveFile(fileStore, entryName);
                        // The .m3u8 match is case-sensitive. Playlists are opened from the start,
                        // and other entries open directly at the position.
                        boolean isPlaylist = StringsKt.endsWith(entry.getName(), ".m3u8", false);
                        InputStream stream;
                        if (isPlaylist) {
                            stream = entry.openInputStream();
                        } else {
                            stream = entry.openInputAt(position);
                        }
                        this.inputStream = stream;
                        long available;
                        if (isPlaylist) {
                            // For a playlist, the size is what available() reports on the fresh
                            // stream, not the entry's length.
                            available = stream.available();
                        } else {
                            available = entry.length();
                        }
                        if (position > available) {
                            throw new IllegalArgumentException("provider.record.position_outside");
                        }
                        // Playlists are opened from the start, so the position is skipped here.
                        long skipPending;
                        if (isPlaylist) {
                            skipPending = position;
                        } else {
                            skipPending = 0L;
                        }
                        // skip may move less than asked or not at all, so a zero result reads one
                        // byte to advance or to detect the end. For example, position 300 with
                        // skip returning 200 and then 0 leaves 100 and then 99 pending.
                        while (skipPending > 0L) {
                            long skipped = stream.skip(skipPending);
                            if (skipped > 0L) {
                                skipPending -= skipped;
                                continue;
                            }
                            if (stream.read() < 0) {
                                throw new EOFException();
                            }
                            skipPending += -1L;
                        }
                        long length = dataSpec.length;
                        // For example, 10000 available at position 4000 leaves 6000, and a spec
                        // length of 1000 caps that to 1000.
                        this.bytesRemaining = length == -1L ? available - position : Math.min(length, available - position);
                        this.uri = inputUri;
                        this.opened = true;
                        this.transferStarted(dataSpec);
                        return this.bytesRemaining;
                    } catch (Exception e) {
                        failure = e;
                    }
                    // Closing here releases the store and the stream. opened is still false, so no
                    // transferEnded is reported before the wrapped IOException.
                    this.close();
                    throw new IOException("provider.record.unavailable", failure);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, including checked IOException, even though this override
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close() throws IOException {
        switch (this.kind) {
            // Nested finally blocks close the descriptor and reset the state even when closing the
            // stream throws. If both closes fail, the descriptor's exception is the one that
            // propagates.
            case 0:
                this.uri = null;
                try {
                    FileInputStream stream = (FileInputStream) this.inputStream;
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException closeFailure) {
                    throw new DataSourceException(closeFailure, 2000);
                } finally {
                    this.inputStream = null;
                    try {
                        AssetFileDescriptor afd = (AssetFileDescriptor) this.source;
                        if (afd != null) {
                            afd.close();
                        }
                    } catch (IOException closeFailure) {
                        throw new DataSourceException(closeFailure, 2000);
                    } finally {
                        this.source = null;
                        if (this.opened) {
                            this.opened = false;
                            this.transferEnded();
                        }
                    }
                }
                return;
            case 1:
                // The stream closes first, then the library handle. The remaining state is reset
                // after the handle closes.
                try {
                    InputStream stream = this.inputStream;
                    if (stream != null) {
                        stream.close();
                    }
                } finally {
                    this.inputStream = null;
                    ResourceCloser handle = (ResourceCloser) this.source;
                    if (handle != null) {
                        handle.close();
                    }

                    this.source = null;
                    this.uri = null;
                    if (this.opened) {
                        this.opened = false;
                        this.transferEnded();
                    }

                }

                return;
            default:
                // Same order as kind 1, but the state reset sits in its own finally block so it
                // also runs when closing the store throws.
                try {
                    if (this.inputStream != null) {
                        this.inputStream.close();
                    }
                } finally {
                    this.inputStream = null;

                    try {
                        Closeable store = (FileStore) this.source;
                        if (store != null) {
                            store.close();
                        }
                    } finally {
                        this.source = null;
                        this.uri = null;
                        if (this.opened) {
                            this.opened = false;
                            this.transferEnded();
                        }
                    }
                }

        }
    }

    @Override
    public Uri getUri() {
        // Every kind returns the same field. Kind 0 sets it before the descriptor is opened, kinds
        // 1 and 2 only after a successful open, and close clears it.
        return switch (this.kind) {
            case 0 -> this.uri;
            case 1 -> this.uri;
            default -> this.uri;
        };
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws EOFException, DataSourceException {
        try {
            switch (this.kind) {
                case 0:
                    // A zero-length request returns 0 before the end of data is checked.
                    if (length == 0) {
                        return 0;
                    } else if (this.bytesRemaining == 0L) {
                        return -1;
                    } else {
                        int bytesRead;
                        try {
                            int bytesToRead;
                            // With an unknown remainder the full request is attempted; a known one
                            // caps it, so the int cast cannot overflow.
                            if (this.bytesRemaining != -1L) {
                                bytesToRead = (int) Math.min(this.bytesRemaining, (long) length);
                            } else {
                                bytesToRead = length;
                            }

                            FileInputStream stream = (FileInputStream) this.inputStream;
                            bytesRead = stream.read(buffer, offset, bytesToRead);
                        } catch (IOException readFailure) {
                            throw new DataSourceException(readFailure, 2000);
                        }

                        // The stream's own end returns -1, and an unknown remainder is never
                        // decremented.
                        if (bytesRead != -1) {
                            if (this.bytesRemaining != -1L) {
                                this.bytesRemaining -= (long) bytesRead;
                            }

                            this.bytesTransferred(bytesRead);
                            return bytesRead;
                        } else {
                            return -1;
                        }
                    }
                case 1:
                    Intrinsics.checkNotNullParameter(buffer, "buffer");
                    if (length == 0) {
                        return 0;
                    } else if (this.bytesRemaining == 0L) {
                        return -1;
                    } else {
                        InputStream stream = this.inputStream;
                        if (stream == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        } else {
                            // bytesRemaining is never -1 for this kind, so it always caps the
                            // request. For example, 4000 left with length 8192 asks for 4000.
                            int bytesRead = stream.read(buffer, offset, (int) Math.min((long) length, this.bytesRemaining));
                            if (bytesRead >= 0) {
                                this.bytesRemaining -= (long) bytesRead;
                                this.bytesTransferred(bytesRead);
                                return bytesRead;
                            } else {
                                // The stream ended while bytes were still expected, so the file is
                                // shorter than measured at open. This is reported as EOFException
                                // with a localized message.
                                String message = ((Context) this.contextOrResolver).getString(R.string.movies_file_truncated);
                                throw new EOFException(message);
                            }
                        }
                    }
                default:
                    Intrinsics.checkNotNullParameter(buffer, "buffer");
                    if (length == 0) {
                        return 0;
                    } else if (bytesRemaining == 0L) {
                        return -1;
                    } else {
                        InputStream stream = this.inputStream;
                        if (stream == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        } else {
                            int bytesRead = stream.read(buffer, offset, (int) Math.min((long) length, this.bytesRemaining));
                            // As in kind 1, running out of data before bytesRemaining reaches 0 is
                            // an error, not end of input.
                            if (bytesRead < 0) {
                                throw new EOFException("provider.record.incomplete_file");
                            } else {
                                this.bytesRemaining -= (long) bytesRead;
                                this.bytesTransferred(bytesRead);
                                return bytesRead;
                            }
                        }
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring checked exceptions. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so any throwable passes through without a
        // ClassCastException and callers need no throws clause for it.
        throw (T) thrown;
    }
}
