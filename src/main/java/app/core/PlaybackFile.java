/*
 * One named file on a remote share. The kind field selects the backend: 0 is NFS through
 * NfsFileProvider, and any other value is SMB through SmbProvider. Both constructors validate the
 * name and resolve the remote path once. Playlist files ending in ".m3u8" are read whole into
 * memory, so their reads are done before the lock is released. NFS locks come from a pool of 128
 * shared objects chosen by path hash, and SMB locks come from SmbProvider.lockFor. Failures,
 * checked ones included, leave through sneakyThrow without being wrapped.
 */
package app.core;

import bg.orbit.tv.recording.NativeNfs;
import bg.orbit.tv.recording.NfsError;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;
import kotlin.ExceptionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class PlaybackFile implements StorageFile {
    /**
     * Every backend cast depends on this value: 0 casts backend to NfsFileProvider, and anything
     * else casts it to SmbProvider.
     */
    public final int kind;
    public final HttpSession backend;
    public final String fileName;
    public final String remotePath;

    public PlaybackFile(String str, NfsFileProvider nfsFileProvider) {
        this.kind = 0;
        this.backend = nfsFileProvider;
        MediaUtils.validateFilename(str);
        this.fileName = str;
        this.remotePath = nfsFileProvider.resolvePath(str);
    }

    /**
     * Writes the bytes to remotePath + ".tmp" under this file's pooled lock, closes that stream,
     * then runs DispatchTask2 on the temp path through the session. An NfsError from that step
     * becomes an IllegalStateException with the "provider.record.nfs_playlist_update_failed" key.
     */
    private final void writeAll(byte[] bArr) {
        try {
            Object lock = lockFor();
            NfsFileProvider nfsFileProvider = (NfsFileProvider) this.backend;
            synchronized (lock) {
                String str = this.remotePath;
                String str2 = str + ".tmp";
                NfsOutputStream nfsOutputStream = new NfsOutputStream(nfsFileProvider.session, str2);
                try {
                    nfsOutputStream.write(bArr);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(nfsOutputStream, th);
                    }
                }
                // The temp stream is closed before the session task runs on the temp path.
                nfsOutputStream.close();
                try {
                    nfsFileProvider.session.withSession(new DispatchTask2(24, str2, this));
                } catch (NfsError e) {
                    throw new IllegalStateException("provider.record.nfs_playlist_update_failed", e);
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // app.core.StorageFile
    public final OutputStream openOutputStream() throws IOException {
        // Both kinds delegate to openAppendStream. For SMB that opens with FILE_OVERWRITE_IF, so
        // an existing file is truncated rather than appended to.
        switch (this.kind) {
            case 0:
                return openAppendStream();
            default:
                return openAppendStream();
        }
    }

    @Override // app.core.StorageFile
    public final boolean exists() {
        int i = this.kind;
        HttpSession httpSession = this.backend;
        switch (i) {
            case 0: {
                // The file counts as present only when stat returns an array whose first slot is
                // 1; a null result means false.
                long[] statNative = ((NfsFileProvider) httpSession).statNative(this.remotePath);
                if (statNative != null && statNative[0] == 1) {
                    return true;
                }
                return false;
            }
            default: {
                SmbProvider smbProvider = (SmbProvider) httpSession;
                DiskShare smbConnection = smbProvider.connection;
                String str = this.remotePath;
                return smbConnection.fileExists(str);
            }
        }
    }

    @Override // app.core.StorageFile
    public final void write(byte[] bArr) {
        switch (this.kind) {
            case 0:
                writeAll(bArr);
                return;
            default: {
                SmbProvider smbProvider = (SmbProvider) this.backend;
                // An SMB write holds the provider's per-file lock for the whole
                // CommonUtils.writeBytes call.
                synchronized (SmbProvider.lockFor(this.fileName, smbProvider)) {
                    CommonUtils.writeBytes(this, bArr);
                }
                return;
            }
        }
    }

    @Override // app.core.StorageFile
    public final InputStream openInputAt(long j) {
        // A negative offset is rejected on both kinds before any remote call.
        try {
            int i = this.kind;
            HttpSession httpSession = this.backend;
            switch (i) {
                case 0:
                    if (j < 0) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // An NFS playlist goes through CommonUtils.skipFully; other NFS files open a
                    // stream that starts directly at offset j.
                    if (StringsKt.endsWith(this.fileName, ".m3u8", false)) {
                        return CommonUtils.skipFully(this, j);
                    }
                    return new NfsInputStream(((NfsFileProvider) httpSession).session, this.remotePath, j);
                default: {
                    if (j < 0) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    SmbProvider smbProvider = (SmbProvider) httpSession;
                    if (StringsKt.endsWith(this.fileName, ".m3u8", false)) {
                        // Playlists are read whole under the per-file lock.
                        synchronized (SmbProvider.lockFor(this.fileName, smbProvider)) {
                            // Each step that can fail closes the SMB File before rethrowing, and
                            // the stream is closed before the File on success.
                            File file = openFile(false);
                            InputStream fileRangeStream;
                            try {
                                fileRangeStream = file.getInputStream();
                            } catch (Throwable th) {
                                file.close();
                                throw th;
                            }
                            byte[] R;
                            try {
                                R = ByteStreamsKt.readBytes(fileRangeStream);
                            } catch (Throwable th) {
                                try {
                                    CloseableKt.closeFinally(fileRangeStream, th);
                                    throw th;
                                } catch (Throwable th2) {
                                    file.close();
                                    throw th2;
                                }
                            }
                            try {
                                fileRangeStream.close();
                            } catch (Throwable th) {
                                file.close();
                                throw th;
                            }
                            file.close();
                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(R);
                            // ByteArrayInputStream.skip clamps at the end: a 10-byte playlist read
                            // at offset 20 gives an empty stream.
                            byteArrayInputStream.skip(j);
                            return byteArrayInputStream;
                        }
                    }
                    // A non-playlist SMB file is read without the lock. SmbInputStream gets both
                    // the stream and the File, so its owner can release both.
                    File file2 = openFile(false);
                    try {
                        InputStream fileRangeStream2 = file2.getInputStream();
                        fileRangeStream2.skip(j);
                        return new SmbInputStream(fileRangeStream2, file2);
                    } catch (Exception e) {
                        try {
                            file2.close();
                        } catch (Exception e2) {
                            ExceptionsKt.addSuppressed(e, e2);
                        }
                        throw e;
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // app.core.StorageFile
    public final void append(byte[] bArr) {
        // Both kinds pass the bytes to CommonUtils.writeBytes.
        switch (this.kind) {
            case 0:
                CommonUtils.writeBytes(this, bArr);
                return;
            default:
                CommonUtils.writeBytes(this, bArr);
                return;
        }
    }

    @Override // app.core.StorageFile
    public final void rename(String str) {
        // Both kinds pass the argument to CommonUtils.writeText; fileName and remotePath are final
        // and stay as they are.
        switch (this.kind) {
            case 0:
                CommonUtils.writeText(this, str);
                return;
            default:
                CommonUtils.writeText(this, str);
                return;
        }
    }

    @Override // app.core.StorageFile
    public final OutputStream openAppendStream() throws IOException {
        int i = this.kind;
        HttpSession httpSession = this.backend;
        switch (i) {
            case 0:
                // NFS opens its output stream straight on remotePath, with no temp file and no
                // lock.
                return new NfsOutputStream(((NfsFileProvider) httpSession).session, this.remotePath);
            default: {
                File openFile = openFile(true);
                // The SMB stream is built from the provider's depth, a CommandHandler over the
                // opened file and an ActionTask2 that names File.close.
                return new SmbOutputStream(((SmbProvider) httpSession).depth, new CommandHandler(7, openFile), new ActionTask2(0, openFile, File.class, "close", "close()V", 0, 0, 21));
            }
        }
    }

    /**
     * The masked hash is always non-negative, so the index falls in 0..127. For example, a hash of
     * -5 masks to 2147483643, and 2147483643 % 128 is 123. The same path always maps to the same
     * lock, while different paths may share one. Only the NFS kind may call this, because of the
     * cast.
     */
    public Object lockFor() {
        Object[] objArr = NfsFileProvider.lockPool;
        HttpSession httpSession = this.backend;
        NfsFileProvider nfsFileProvider = (NfsFileProvider) httpSession;
        return objArr[((nfsFileProvider.displayName + nfsFileProvider.basePath + "/" + this.fileName).hashCode() & Integer.MAX_VALUE) % 128];
    }

    /**
     * With z true, the file opens for read and write with FILE_OVERWRITE_IF, which creates it or
     * truncates it. With z false, it opens read-only with FILE_OPEN. Both use normal attributes,
     * the provider's share flags and the non-directory option.
     */
    public File openFile(boolean z) {
        DiskShare smbConnection = ((SmbProvider) this.backend).connection;
        String str = this.remotePath;
        AccessMask accessMask = AccessMask.GENERIC_READ;
        return smbConnection.openFile(str, z ? EnumSet.of(AccessMask.GENERIC_WRITE, accessMask) : EnumSet.of(accessMask), EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL), SmbProvider.SHARE_MODE_FLAGS, z ? SMB2CreateDisposition.FILE_OVERWRITE_IF : SMB2CreateDisposition.FILE_OPEN, EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE));
    }

    @Override // app.core.StorageFile
    public final long length() {
        int i = this.kind;
        HttpSession httpSession = this.backend;
        switch (i) {
            case 0: {
                long[] statNative = ((NfsFileProvider) httpSession).statNative(this.remotePath);
                // NFS reports 0 when stat finds nothing; otherwise it returns the stat array's
                // second slot.
                if (statNative != null) {
                    return statNative[1];
                }
                return 0L;
            }
            default:
                return ((SmbProvider) httpSession).connection.getFileInformation(this.remotePath).getStandardInformation().getEndOfFile();
        }
    }

    @Override // app.core.StorageFile
    public final void delete() throws IOException {
        switch (this.kind) {
            case 0: {
                NfsFileProvider nfsFileProvider = (NfsFileProvider) this.backend;
                // On NFS, unlink runs only when stat finds the file, under the session's monitor.
                // A closed session throws IOException, and a missing file is a no-op.
                if (nfsFileProvider.statNative(this.remotePath) != null) {
                    NfsSession nfsSession = nfsFileProvider.session;
                    synchronized (nfsSession) {
                        if (!nfsSession.closed) {
                            NativeNfs.unlink(nfsSession.handle, this.remotePath);
                        } else {
                            throw new IOException("NFS session closed");
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                SmbProvider smbProvider = (SmbProvider) this.backend;
                DiskShare smbConnection = smbProvider.connection;
                String str = this.remotePath;
                // On SMB, a missing file is also a no-op.
                if (smbConnection.fileExists(str)) {
                    smbConnection.rm(str);
                    return;
                }
                return;
            }
        }
    }

    @Override // app.core.StorageFile
    public final InputStream openInputStream() throws IOException {
        int i = this.kind;
        HttpSession httpSession = this.backend;
        switch (i) {
            case 0: {
                Object lock = lockFor();
                InputStream inputStream;
                // An NFS playlist is read in full while the pooled lock is held and handed back as
                // an in-memory stream. Other NFS files return the live stream, whose reads happen
                // after the lock is released.
                synchronized (lock) {
                    NfsInputStream nfsInputStream = new NfsInputStream(((NfsFileProvider) httpSession).session, this.remotePath, 0L);
                    inputStream = nfsInputStream;
                    if (StringsKt.endsWith(this.fileName, ".m3u8", false)) {
                        byte[] R;
                        try {
                            R = ByteStreamsKt.readBytes(inputStream);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(inputStream, th);
                            }
                        }
                        nfsInputStream.close();
                        inputStream = new ByteArrayInputStream(R);
                    }
                }
                return inputStream;
            }
            default:
                // SMB delegates to openInputAt with offset 0, which applies the same playlist
                // handling.
                return openInputAt(0L);
        }
    }

    @Override // app.core.StorageFile
    public final String getName() {
        return this.fileName;
    }

    public PlaybackFile(String str, SmbProvider smbProvider) {
        this.kind = 1;
        this.backend = smbProvider;
        MediaUtils.validateFilename(str);
        this.fileName = str;
        this.remotePath = smbProvider.resolvePath(str);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates as is. Call sites write "throw sneakyThrow(th)" only so the compiler treats
        // the branch as ended.
        throw (T) thrown;
    }
}
