package app.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

public final class SmbProvider implements HttpSession {
    /**
     * 128 shared monitors. The same path always maps to the same lock, and different paths may
     * share one.
     */
    public static final Object[] LOCK_POOL = new Object[128];
    public static final EnumSet SHARE_MODE_FLAGS;
    public static final Event3 BASE_CONFIG;
    public static final Event3 SMB21_CONFIG;
    public static final Event3 NO_SIGNING_CONFIG;
    public final List pathSegments;
    public final ShareConnection connection;
    public final String root;
    public final MultiTask session;
    public final int depth;

    static {
        for (int i = 0; i < 128; i++) {
            LOCK_POOL[i] = new Object();
        }

        SHARE_MODE_FLAGS = EnumSet.of(ShareAccessMode.FILE_SHARE_READ, ShareAccessMode.FILE_SHARE_WRITE, ShareAccessMode.FILE_SHARE_DELETE);

        AppContextHolder2 builder = Event3.builder();
        Event3 config = (Event3) builder.config;

        // Read, write, transact and socket timeouts are all 20 seconds, that is 20000 ms.
        config.readTimeout = TimeUnit.SECONDS.toMillis(20L);
        config.writeTimeout = TimeUnit.SECONDS.toMillis(20L);
        config.transactTimeout = TimeUnit.SECONDS.toMillis(20L);
        builder.withSoTimeout(20L, TimeUnit.SECONDS);

        builder.applyDefaults();

        config.dfsEnabled = false;
        config.signingDisabled = false;
        config.multiProtocolNegotiate = false;
        config.securityProvider = new AppContextHolder2(28);
        BASE_CONFIG = builder.build();

        // SMB21_CONFIG and NO_SIGNING_CONFIG are copies of BASE_CONFIG that differ only in
        // dialects or in signing.
        AppContextHolder2 smb21Builder = Event3.builderFrom(BASE_CONFIG);
        smb21Builder.withDialects(Session4.SMB_2_1, Session4.SMB_2_0_2);
        SMB21_CONFIG = smb21Builder.build();

        AppContextHolder2 noSigningBuilder = Event3.builderFrom(BASE_CONFIG);
        ((Event3)noSigningBuilder.config).signingDisabled = true;
        NO_SIGNING_CONFIG = noSigningBuilder.build();
    }

    public SmbProvider(ShareConnection sessionProvider, List<String> pathSegments, String rootDirectory, MultiTask multiTask, int depth) {
        this.connection = sessionProvider;
        this.pathSegments = pathSegments;
        this.root = rootDirectory;
        this.session = multiTask;
        this.depth = depth;
    }

    // Picks one of the shared lock objects by the full path
    public static final Object lockFor(String path, SmbProvider provider) {
        String resolvedPath = provider.resolvePath(path);
        // Masking the sign bit keeps the index in 0..127 even for negative hashes. Example: hash
        // -5 becomes 2147483643, which gives 123.
        int index = ((provider.root + resolvedPath).hashCode() & Integer.MAX_VALUE) % 128;
        return LOCK_POOL[index];
    }

    @Override
    public final StorageFile getEntry(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "name");
        return new PlaybackFile(fileName, this);
    }

    @Override
    public final RecordingEntry openFile(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "name");
        MediaUtils.validateFilename(fileName);
        String resolvedPath = resolvePath(fileName);

        FileInfo fileInfo;
        try {
            fileInfo = connection.getFileInformation(resolvedPath);
        } catch (StatusException2 exception) {
            // Status codes meaning the file or its path does not exist
            if (ArraysKt.toSet(new Long[]{
                    3221225487L,
                    3221225524L,
                    3221225530L
            }).contains(exception.code)) {
                // These codes yield null instead of an exception. Any other status is rethrown.
                return null;
            }
            throw exception;
        }
        BasicFileInfo basicInfo = fileInfo.basicInfo;
        // The third argument is true when attribute bit 1024 is set. The last write time is
        // converted to epoch milliseconds.
        return new RecordingEntry(
                fileName,
                fileInfo.standardInfo.endOfFile,
                (basicInfo.fileAttributes & 1024) != 0,
                basicInfo.lastWriteTime.toEpochMillis()
        );
    }

    /**
     * Joins pathSegments and an optional subPath with backslashes. Example: ["a","b"] plus "c.ts"
     * gives "a\b\c.ts". A null subPath gives the directory itself.
     */
    public final String resolvePath(String subPath) {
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
    public final void close() {
        // Only a provider holding a session closes the connection. Subdirectory providers have a
        // null session and leave the shared connection open. release runs even if close throws.
        if (session != null) {
            try {
                connection.close();
            } finally {
                session.release();
            }
        }
    }

    @Override
    public final List<String> listEntries() {
        return HttpSession.collectValues(this);
    }

    @Override
    public final List<String> listNames() {
        // The iterator is closed on success and on failure. On failure it is closed quietly with
        // the original throwable, which is then rethrown.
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
        // There is no local directory behind this provider.
        return null;
    }

    @Override
    public final long getSize() {
        // Reports no size limit.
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

        // An existing target is never overwritten. The rename is refused with
        // IllegalArgumentException instead.
        if (openFile(targetName) != null) {
            throw new IllegalArgumentException("backup_file_exists");
        }

        EnumSet accessFlags = EnumSet.of(AccessRight.DELETE);
        EnumSet attributeFlags = EnumSet.of(FileAttribute.FILE_ATTRIBUTE_NORMAL);
        EnumSet shareFlags = EnumSet.of(CreateOption.FILE_NON_DIRECTORY_FILE);

        // Opens the source with DELETE access and renames it through that handle. The handle is
        // closed whether the rename succeeds or throws.
        OpenEntry fileHandle = connection.openEntry(
                sourcePath,
                accessFlags,
                attributeFlags,
                SHARE_MODE_FLAGS,
                2,
                shareFlags
        );

        try {
            RenameInformation renameInfo = new RenameInformation(targetPath);
            fileHandle.share.setFileInformation(fileHandle.fileId, renameInfo);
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
        // Removes this provider's directory with flag true. An empty pathSegments list is refused
        // so the share root is never targeted.
        if (pathSegments.isEmpty()) {
            throw new IllegalStateException("Check failed.");
        } else {
            String path = resolvePath(null);
            connection.removeDirectory(path, true);
        }
    }

    @Override
    public final StorageFolder openSubdirectory(String dirName, boolean create) {
        Intrinsics.checkNotNullParameter(dirName, "name");
        MediaUtils.validateFilename(dirName);
        ArrayList newPathSegments = (ArrayList) CollectionsKt.plus(pathSegments, dirName);
        // The child shares connection and root but has a null session, so closing it leaves the
        // connection open.
        SmbProvider newProvider = new SmbProvider(connection, newPathSegments, root, null, depth);
        String path = newProvider.resolvePath(null);
        CreateOption dirOption = CreateOption.FILE_DIRECTORY_FILE;

        // The directory is created only when create is set and it is missing. The returned handle
        // is closed at once.
        if (create && !connection.exists(path, EnumSet.of(dirOption), ShareConnection.EXISTS_HANDLER)) {
            connection.openDirectory(
                    path,
                    EnumSet.of(AccessRight.FILE_LIST_DIRECTORY, AccessRight.FILE_ADD_SUBDIRECTORY),
                    EnumSet.of(FileAttribute.FILE_ATTRIBUTE_DIRECTORY),
                    ShareAccessMode.ALL,
                    3,
                    EnumSet.of(dirOption)
            ).close();
        }

        // Checked again after the optional create, so both a failed creation and a missing folder
        // with create false throw.
        if (!connection.exists(path, EnumSet.of(dirOption), ShareConnection.EXISTS_HANDLER)) {
            throw new IllegalStateException("provider.record.network_folder_unavailable");
        } else {
            return newProvider;
        }
    }

    @Override
    public final CloseableIterator listFiles() {
        String path = resolvePath(null);
        EnumSet accessFlags = EnumSet.of(AccessRight.GENERIC_READ);
        EnumSet attributeFlags = EnumSet.of(FileAttribute.FILE_ATTRIBUTE_DIRECTORY);
        EnumSet shareFlags = EnumSet.of(CreateOption.FILE_DIRECTORY_FILE);

        // The directory handle passes to the returned iterator. The caller must close that
        // iterator to release the handle.
        OpenDirectory directoryHandle = connection.openDirectory(
                path,
                accessFlags,
                attributeFlags,
                SHARE_MODE_FLAGS,
                2,
                shareFlags
        );

        DirectoryEntryIterator fileIterator = new DirectoryEntryIterator(directoryHandle);
        FileEntryIterator entryIterator = new FileEntryIterator(fileIterator, this, directoryHandle);

        return entryIterator;
    }
}
