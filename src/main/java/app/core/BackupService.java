/*
 * Starts backup and export jobs from a set of helpers that the constructor builds out of the
 * services passed in. Every export entry point ends in startBackupTask, which hands the options,
 * executor, cleanup action and job to Request.execute on the shared runner. Password-protected
 * exports go through encryptedBackup, which checks the password length and gives the job its own
 * copy of the characters. collectChangedKeys and the static folder tables map the chosen folders
 * to the settings keys they cover.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;

public final class BackupService {
    public final ActionRouter archiveWriter;
    public final File cacheDir;
    public final ThreadPoolExecutor listExecutor;
    public final ThreadPoolExecutor backupExecutor;
    public final TaskRunnable7 settingsProvider;
    public final RecordingStore storage;
    public final LockedCache edits;
    public final Request runner;
    public final Object lock;
    public final MultiTask libraryStore;
    public final BackupFolders downloader;
    public final DialogAction exporter;
    public final FileFilterFactory fileFilter;
    public final ResultTask retentionLimit;

    public BackupService(Context context, SourceRepository library, AgentSettings settings, ChannelAccess channels, ViewingHistoryManager history, CatalogueService catalogue, RecordingStore storage, ParentalGate parental, RecordingProvider recordings, LockedCache edits) {
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(history, "history");
        Intrinsics.checkNotNullParameter(catalogue, "catalogue");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(parental, "parental");
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        Intrinsics.checkNotNullParameter(edits, "edits");
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
        MultiTask libraryStore = new MultiTask(appContext, parental, library);
        Context appContext2 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext2, "getApplicationContext(...)");
        BackupFolders downloader = new BackupFolders(new BackupSessionManager(appContext2));
        DialogAction exporter = new DialogAction(library, settings, channels, context, history, catalogue, storage, parental, recordings);
        // Callable over the settings' values method; collectChangedKeys casts its result to
        // JsonObject.
        TaskRunnable7 settingsProvider = new TaskRunnable7(0, settings, AgentSettings.class, "values", "values()Lcom/google/gson/JsonObject;", 0, 0, 7);
        ActionRouter archiveWriter = new ActionRouter(5, library, settings);
        FileFilterFactory fileFilter = new FileFilterFactory(parental, 0);
        File cacheDir = context.getApplicationContext().getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
        // Separate pools for jobs: exportNamed uses listExecutor, while the other entry points
        // fall back to backupExecutor.
        ThreadPoolExecutor listExecutor = (ThreadPoolExecutor) ThreadPools.named(2, "orbit-backup-list");
        ThreadPoolExecutor backupExecutor = (ThreadPoolExecutor) ThreadPools.named(2, "orbit-backup");
        ResultTask clock = CurrentTimeSupplier2.CURRENT_TIME;
        this.libraryStore = libraryStore;
        this.downloader = downloader;
        this.storage = storage;
        this.exporter = exporter;
        this.settingsProvider = settingsProvider;
        this.archiveWriter = archiveWriter;
        this.fileFilter = fileFilter;
        this.cacheDir = cacheDir;
        this.listExecutor = listExecutor;
        this.backupExecutor = backupExecutor;
        this.retentionLimit = clock;
        this.edits = edits;
        // Runner shared by every task started through startBackupTask, built with the tag busy and
        // the same callable that is stored as retentionLimit.
        this.runner = new Request("busy", this.retentionLimit);
        this.lock = new Object();
    }

    /**
     * Bit 2 of i selects the default backupExecutor and bit 4 a default CacheFactory(8) action,
     * whatever was passed; for example, encryptedBackup passes 6 and gets both defaults, while
     * exportFromOpened passes 2 and keeps its close action.
     */
    public static PlaybackEnded startBackupTask(BackupService backupService, BackupOptions backupOptions, ThreadPoolExecutor threadPoolExecutor, TaskRunnable7 task, Converter callback, int i) {
        if ((i & 2) != 0) {
            threadPoolExecutor = backupService.backupExecutor;
        }
        ResultTask action = task;
        if ((i & 4) != 0) {
            action = new CacheFactory(8);
        }
        return Request.execute(backupService.runner, backupOptions, threadPoolExecutor, false, null, action, callback, 8);
    }

    /**
     * Collects two kinds of keys into a new set: top-level keys whose value in the current
     * settings differs from jsonObject (this part is skipped when jsonObject is null), and the
     * keys FOLDER_TITLES lists for each folder name in set.
     */
    public final Set collectChangedKeys(Set set, JsonObject jsonObject) {
        SetBuilder keySetView = new SetBuilder();
        if (jsonObject != null) {
            for (Object element : ((JsonObject) this.settingsProvider.call()).members.entrySet()) {
                Map.Entry next = (Map.Entry) element;
                Intrinsics.checkNotNull(next);
                String key = ((String) next.getKey());
                JsonElement jsonElement = (JsonElement) next.getValue();
                // Only keys in the current settings are compared, so a key found only in
                // jsonObject is never reported.
                if (!Intrinsics.areEqual(jsonObject.get(key), jsonElement)) {
                    keySetView.add(key);
                }
            }
        }
        Iterator it2 = set.iterator();
        while (it2.hasNext()) {
            Set set2 = (Set) ((Map) FOLDER_TITLES).get(((String) it2.next()));
            // A folder without an entry, such as history, adds nothing; for example, {storage}
            // with a null jsonObject yields {logo_folder}.
            if (set2 == null) {
                set2 = EmptySet.INSTANCE;
            }
            keySetView.addAll(set2);
        }
        return SetsKt.build(keySetView);
    }

    public final PlaybackEnded encryptedBackup(char[] password, Function2 action) {
        int i = PASSWORD_LENGTH_RANGE.getFirst();
        int i2 = PASSWORD_LENGTH_RANGE.getLast();
        int length = password.length;
        // The range is inclusive: 8 and 128 characters pass, while 7 or 129 throw
        // IllegalArgumentException before anything is copied.
        if (!(i <= length && length <= i2)) {
            throw new IllegalArgumentException("backup_password");
        }
        // The job receives its own copy of the password; if starting the task fails, that copy is
        // zeroed and the error rethrown.
        char[] password2 = Arrays.copyOf(password, password.length);
        Intrinsics.checkNotNullExpressionValue(password2, "copyOf(...)");
        try {
            return startBackupTask(this, new ResultConstants(), null, null, new ActionRouter(2, action, password2), 6);
        } catch (Throwable th) {
            Arrays.fill(password2, '\0');
            throw th;
        }
    }

    public final PlaybackEnded exportEncrypted(RecordingDestination destination, List folders, char[] password) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(password, "password");
        return encryptedBackup(password, new DispatchFunction4(0, this, destination, folders));
    }

    public final PlaybackEnded exportFromOpened(RecordingDestination destination, List folders, ClosableBundle opened, Set selected, Converter progress) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(opened, "opened");
        Intrinsics.checkNotNullParameter(progress, "progress");
        // Mask 2 keeps the close task on opened as the action and uses the default backup
        // executor.
        return startBackupTask(this, new ResultConstants(), null, new TaskRunnable7(0, opened, ClosableBundle.class, "close", "close()V", 0, 0, 8), new ExportJob(opened, selected, this, destination, folders, progress), 2);
    }

    public final PlaybackEnded exportEncryptedWithProgress(RecordingDestination destination, List folders, char[] password, Converter progress) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(progress, "progress");
        return encryptedBackup(password, new ActionTask8(this, destination, folders, progress, 0));
    }

    public final void deleteStaleFiles() {
        // The value from retentionLimit, which the constructor sets to the CURRENT_TIME supplier,
        // goes to ExportFileFilter, which decides which cache files are deleted.
        long ttl = ((Number) this.retentionLimit.call()).longValue();
        File directory = this.cacheDir;
        Intrinsics.checkNotNullParameter(directory, "directory");
        File[] files = directory.listFiles(new ExportFileFilter(ttl));
        // listFiles returns null when cacheDir cannot be listed, and then nothing is deleted;
        // failed deletes are ignored.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public final PlaybackEnded exportNamed(String displayName, List folders, RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
        BackupOptions options = new TreePath(displayName, folders, destination);
        Converter task = new ActionTask7(this, destination, folders, displayName, 0);
        // Mask 4 keeps listExecutor but replaces the null task with the default action.
        return startBackupTask(this, options, this.listExecutor, null, task, 4);
    }

    /** The sections whose restore rewrites channel ids, so the ids are repaired after it. */
    public static final Set CHANNEL_SECTIONS = ArraysKt.toSet(new String[]{"playlists", "channels"});
    /**
     * Folder names known to backups; among these, only playlists and channels have entries in
     * FOLDER_TITLES.
     */
    public static final Set KNOWN_FOLDERS = ArraysKt.toSet(new String[]{"playlists", "channels", "history", "tasks", "my-list"});
    public static final IntRange PASSWORD_LENGTH_RANGE = new IntRange(8, 128);
    /**
     * Maps a folder name to its settings keys for collectChangedKeys; channels covers the union of
     * the channel, favourites and custom group keys. It is typed Object, so readers cast it to
     * Map.
     */
    public static final Object FOLDER_TITLES = MapsKt.mapOf(new Pair("playlists", SettingsKeys.SOURCES_KEYS), new Pair("channels", CollectionsKt.union(CollectionsKt.union(SettingsKeys.CHANNELS_KEYS, SettingsKeys.FAVORITES_KEYS), SettingsKeys.CUSTOM_GROUPS_KEYS)), new Pair("parental", SettingsKeys.PARENTAL_KEYS), new Pair("storage", SetsKt.setOf("logo_folder")));
}
