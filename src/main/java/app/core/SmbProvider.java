/*
 * Gives file-store access to one folder on an SMB share through the smbj library. connect parses
 * the address, signs in and opens the share. Each provider names its folder by pathSegments, and
 * resolvePath joins those with a file name into the backslash path used by every share call.
 * openSubdirectory makes child providers that reuse the same DiskShare but hold no Connection, so
 * only the provider returned by connect closes anything.
 */
package app.core;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileAllInformation;
import com.hierynomus.msfscc.fileinformation.FileBasicInformation;
import com.hierynomus.msfscc.fileinformation.FileRenameInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2Dialect;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.security.bc.BCSecurityProvider;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.Directory;
import com.hierynomus.smbj.share.DiskShare;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

public final class SmbProvider implements HttpSession {
    /**
     * The 128 lock objects handed out by lockFor, filled in the static block before any use.
     */
    public static final Object[] LOCK_POOL = new Object[128];
    /**
     * Lets other opens read, write and delete the same file while a handle is held; used for
     * listing and renames.
     */
    public static final EnumSet SHARE_MODE_FLAGS;
    /**
     * Sets the read, write, transact and socket timeouts to 20 seconds each. DFS, required signing
     * and multi-protocol negotiation are off, and Bouncy Castle supplies the crypto.
     */
    public static final SmbConfig BASE_CONFIG;
    /**
     * Same as BASE_CONFIG but limited to the SMB 2.1 and 2.0.2 dialects.
     */
    public static final SmbConfig SMB21_CONFIG;
    /**
     * Copy of BASE_CONFIG with signing set to not required once more.
     */
    public static final SmbConfig NO_SIGNING_CONFIG;
    /**
     * Folder path below the share, one name per element; an empty list means the share root.
     */
    public final List pathSegments;
    public final DiskShare connection;
    public final String root;
    /**
     * Non-null only on the provider made by connect; close() checks it to decide whether to close
     * anything.
     */
    public final Connection session;
    /**
     * Holds the negotiated maximum write size, capped at 1048576 bytes; child providers copy it.
     */
    public final int depth;

    static {
        for (int i = 0; i < 128; i++) {
            LOCK_POOL[i] = new Object();
        }

        SHARE_MODE_FLAGS = EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ, SMB2ShareAccess.FILE_SHARE_WRITE, SMB2ShareAccess.FILE_SHARE_DELETE);

        SmbConfig.Builder builder = SmbConfig.builder();

        builder.withReadTimeout(20L, TimeUnit.SECONDS);
        builder.withWriteTimeout(20L, TimeUnit.SECONDS);
        builder.withTransactTimeout(20L, TimeUnit.SECONDS);
        builder.withSoTimeout(20L, TimeUnit.SECONDS);

        builder.withDfsEnabled(false);
        builder.withSigningRequired(false);
        builder.withMultiProtocolNegotiate(false);
        builder.withSecurityProvider(new BCSecurityProvider());
        BASE_CONFIG = builder.build();

        SmbConfig.Builder smb21Builder = SmbConfig.builder(BASE_CONFIG);
        smb21Builder.withDialects(SMB2Dialect.SMB_2_1, SMB2Dialect.SMB_2_0_2);
        SMB21_CONFIG = smb21Builder.build();

        SmbConfig.Builder noSigningBuilder = SmbConfig.builder(BASE_CONFIG);
        noSigningBuilder.withSigningRequired(false);
        NO_SIGNING_CONFIG = noSigningBuilder.build();
    }

    public SmbProvider(DiskShare sessionProvider, List<String> pathSegments, String rootDirectory, Connection multiTask, int depth) {
        this.connection = sessionProvider;
        this.pathSegments = pathSegments;
        this.root = rootDirectory;
        this.session = multiTask;
        this.depth = depth;
    }

    /**
     * Opens the SMB place at root ("smb://host/share/folder..."): connects to the host, signs in
     * with the credentials (an empty user name signs in as guest) and opens the share. The returned
     * provider holds the connection, so closing it closes the connection.
     */
    public static SmbProvider connect(String root, SmbCredentials credentials) throws IOException {
        Intrinsics.checkNotNullParameter(root, "root");
        URI uri = URI.create(root);
        List<String> segments = new ArrayList<>();
        for (String part : uri.getPath().split("/")) {
            if (!part.isEmpty()) {
                segments.add(part);
            }
        }
        // The address needs a host and at least a share name.
        if (uri.getHost() == null || segments.isEmpty()) {
            throw new IllegalArgumentException("provider.record.invalid_smb_address");
        }
        SMBClient client = new SMBClient(BASE_CONFIG);
        // A port of 0 or below falls back to the client's default port; URI reports -1 when no
        // port is written.
        Connection connection = uri.getPort() > 0 ? client.connect(uri.getHost(), uri.getPort()) : client.connect(uri.getHost());
        try {
            String user = credentials != null ? credentials.getUsername() : null;
            // A null password becomes an empty char array.
            AuthenticationContext auth = user == null || user.isEmpty()
                    ? AuthenticationContext.guest()
                    : new AuthenticationContext(user, credentials.getPassword() != null ? credentials.getPassword().toCharArray() : new char[0], credentials.getDomain());
            Session session = connection.authenticate(auth);
            // The first segment names the share, and the rest become this provider's folder path.
            DiskShare share = (DiskShare) session.connectShare(segments.get(0));
            int writeSize = connection.getNegotiatedProtocol().getMaxWriteSize();
            return new SmbProvider(share, segments.subList(1, segments.size()), root, connection, Math.min(writeSize, 1048576));
        } catch (Throwable e) {
            connection.close();
            throw e;
        }
    }

    // Picks one of the shared lock objects by the full path
    public static final Object lockFor(String path, SmbProvider provider) {
        String resolvedPath = provider.resolvePath(path);
        // Masking the sign bit keeps the index in 0..127. A hash of -5 becomes 2147483643, and
        // 2147483643 % 128 is 123. Equal paths always share a lock, but different paths can
        // collide.
        int index = ((provider.root + resolvedPath).hashCode() & Integer.MAX_VALUE) % 128;
        return LOCK_POOL[index];
    }

    @Override
    public final StorageFile getEntry(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "name");
        // Builds a handle without contacting the server, so the file's existence is not checked
        // here.
        return new PlaybackFile(fileName, this);
    }

    @Override
    public final RecordingEntry openFile(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "name");
        MediaUtils.validateFilename(fileName);
        String resolvedPath = resolvePath(fileName);

        FileAllInformation fileInfo;
        try {
            fileInfo = connection.getFileInformation(resolvedPath);
        } catch (SMBApiException exception) {
            // Status codes meaning the file or its path does not exist
            if (ArraysKt.toSet(new Long[]{
                    3221225487L,
                    3221225524L,
                    3221225530L
            }).contains(exception.getStatusCode())) {
                // A missing file or path yields null instead of an exception; any other server
                // error propagates.
                return null;
            }
            throw exception;
        }
        FileBasicInformation basicInfo = fileInfo.getBasicInformation();
        // Fields are the name as given, whether it is a directory, whether attribute bit 1024 is
        // set, and the last write time in epoch milliseconds.
        return new RecordingEntry(
                fileName,
                fileInfo.getStandardInformation().isDirectory(),
                (basicInfo.getFileAttributes() & 1024) != 0,
                basicInfo.getLastWriteTime().toEpochMillis()
        );
    }

    public final String resolvePath(String subPath) {
        // Joins pathSegments and subPath with backslashes; a null subPath is dropped, giving the
        // folder itself. Segments [a, b] with "c.txt" give a\b\c.txt, and an empty list with null
        // gives an empty string, the share root. The -1 limit means nothing is truncated.
        return CollectionsKt.joinToString(CollectionsKt.plus(
                        pathSegments,
                        CollectionsKt.listOfNotNull(subPath)
                ), "\\", "", "", -1, "...", null);
    }

    @Override
    public final void copyFile(String sourcePath, String targetPath) throws IOException {
        StringBuilders.copyFile(this, sourcePath, targetPath);
    }

    @Override
    public final void close() throws IOException {
        // Child providers have no Connection and close nothing, since they share the parent's
        // DiskShare. The share is closed first and the connection in finally, so the connection
        // still closes if closing the share throws.
        if (session != null) {
            try {
                connection.close();
            } finally {
                session.close();
            }
        }
    }

    @Override
    public final List<String> listEntries() {
        return HttpSession.collectValues(this);
    }

    @Override
    public final List<String> listNames() {
        // Drains the directory iterator into a list. On failure the iterator goes to
        // ViewHelper.closeQuietly with the error, which is then rethrown; on success the iterator
        // is closed normally. The directory handle is therefore released either way.
        CloseableIterator iterator = listFiles();
        FileEntryIterator entryIterator;
        List finalNames;

        try {
            ListBuilder names = (ListBuilder) CollectionsKt.createListBuilder();

            while (true) {
                entryIterator = (FileEntryIterator) iterator;
                if (!entryIterator.hasNext()) {
                    break;
                }
                names.add(entryIterator.next());
            }

            finalNames = CollectionsKt.build(names);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                ViewHelper.closeQuietly(iterator, throwable);
            }
        }

        entryIterator.close();
        return finalNames;
    }

    @Override
    public final File getDirectory() {
        // No local File backs an SMB folder, so this returns null.
        return null;
    }

    @Override
    public final long getSize() {
        // Reports Long.MAX_VALUE whatever the share holds.
        return Long.MAX_VALUE;
    }

    @Override
    public final void moveFile(String sourceName, String targetName) {
        Intrinsics.checkNotNullParameter(sourceName, "temporary");
        Intrinsics.checkNotNullParameter(targetName, "name");
        MediaUtils.validateFilename(sourceName);
        String sourcePath = resolvePath(sourceName);
        MediaUtils.validateFilename(targetName);
        String targetPath = resolvePath(targetName);

        if (openFile(targetName) != null) {
            throw new IllegalArgumentException("backup_file_exists");
        }

        EnumSet accessFlags = EnumSet.of(AccessMask.DELETE);
        EnumSet attributeFlags = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);
        EnumSet shareFlags = EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE);

        com.hierynomus.smbj.share.File fileHandle = connection.openFile(
                sourcePath,
                accessFlags,
                attributeFlags,
                SHARE_MODE_FLAGS,
                SMB2CreateDisposition.FILE_OPEN,
                shareFlags
        );

        try {
            // The false flag asks the server not to replace an existing target.
            FileRenameInformation renameInfo = new FileRenameInformation(false, 0L, targetPath);
            fileHandle.setFileInformation(renameInfo);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                ViewHelper.closeQuietly(fileHandle, throwable);
            }
        }

        fileHandle.close();
    }

    @Override
    public final void sync() {
        // Deletes this provider's folder and everything in it, because rmdir runs with recursive
        // set to true. It throws IllegalStateException when pathSegments is empty, so the share
        // root is never removed.
        if (pathSegments.isEmpty()) {
            throw new IllegalStateException("Check failed.");
        } else {
            String path = resolvePath(null);
            connection.rmdir(path, true);
        }
    }

    @Override
    public final SmbProvider openSubdirectory(String dirName, boolean create) {
        Intrinsics.checkNotNullParameter(dirName, "name");
        MediaUtils.validateFilename(dirName);
        // The child shares this DiskShare but gets a null Connection, so closing it leaves the
        // connection open.
        ArrayList newPathSegments = (ArrayList) CollectionsKt.plus(pathSegments, dirName);
        SmbProvider newProvider = new SmbProvider(connection, newPathSegments, root, null, depth);
        String path = newProvider.resolvePath(null);
        SMB2CreateOptions dirOption = SMB2CreateOptions.FILE_DIRECTORY_FILE;

        // With create set, a missing folder is made with FILE_CREATE and its handle closed at
        // once.
        if (create && !connection.folderExists(path)) {
            connection.openDirectory(
                    path,
                    EnumSet.of(AccessMask.FILE_LIST_DIRECTORY, AccessMask.FILE_ADD_SUBDIRECTORY),
                    EnumSet.of(FileAttributes.FILE_ATTRIBUTE_DIRECTORY),
                    SMB2ShareAccess.ALL,
                    SMB2CreateDisposition.FILE_CREATE,
                    EnumSet.of(dirOption)
            ).close();
        }

        // Checked again, so a missing folder fails both when create is false and when creation did
        // not succeed.
        if (!connection.folderExists(path)) {
            throw new IllegalStateException("provider.record.network_folder_unavailable");
        } else {
            return newProvider;
        }
    }

    @Override
    public final CloseableIterator listFiles() {
        // Opens the folder for reading and wraps its entries. The returned iterator holds the
        // directory handle, which listNames releases by closing it.
        String path = resolvePath(null);
        EnumSet accessFlags = EnumSet.of(AccessMask.GENERIC_READ);
        EnumSet attributeFlags = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_DIRECTORY);
        EnumSet shareFlags = EnumSet.of(SMB2CreateOptions.FILE_DIRECTORY_FILE);

        Directory directoryHandle = connection.openDirectory(
                path,
                accessFlags,
                attributeFlags,
                SHARE_MODE_FLAGS,
                SMB2CreateDisposition.FILE_OPEN,
                shareFlags
        );

        Iterator fileIterator = directoryHandle.iterator();
        FileEntryIterator entryIterator = new FileEntryIterator(fileIterator, this, directoryHandle);

        return entryIterator;
    }
}
