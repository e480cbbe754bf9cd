/*
 * Carries storage settings from older encrypted files and viewer preferences into the storage
 * registry once per process, then deletes the old copies. ensureInitialized guards the work with a
 * volatile flag and a lock. It marks the work done and releases the ready latch even when it
 * fails, and after leaving the lock it tells the timeshift registry when the carry-over set its
 * flag. carryOver reads each old source into a StorageRead, then picks a StepFlags set from the
 * migrated marker, the presence of old data and the failure count. Those flags decide whether it
 * retries later, carries the data, marks it done and cleans up.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AtomicFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

public abstract class StorageCarryOver {
    public static final Object lock = new Object();
    /**
     * Released once the first carry-over attempt ends, whether or not it succeeded.
     */
    public static final CountDownLatch ready = new CountDownLatch(1);
    public static volatile boolean carryDone;

    public static void ensureInitialized(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Checked once without the lock and again inside it, so only one thread runs carryOver.
        // Because carryDone is volatile, the unlocked read sees the write.
        if (carryDone) {
            return;
        }
        BooleanHolder booleanHolder = new BooleanHolder();
        synchronized (lock) {
            if (carryDone) {
                return;
            }
            try {
                try {
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    carryOver(applicationContext, new FlagSetter(booleanHolder, 1));
                } catch (Exception e) {
                    FileLogger.warn("Storage", "the storage carry-over failed: ".concat(e.getClass().getSimpleName()), null);
                }
            } finally {
                // Set in finally, so a failed carry-over is not repeated in this process and
                // waiting threads are not left blocked.
                carryDone = true;
                ready.countDown();
            }
        }
        // The buffer is notified outside the lock, and only when carryOver set the flag. A failure
        // there is logged by class name only.
        if (booleanHolder.value) {
            Context applicationContext2 = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            Object outcome;
            try {
                TimeshiftRegistry.notifyBufferChanged(applicationContext2);
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                outcome = ResultKt.createFailure(th);
            }
            Throwable failure = Outcome4.exceptionOf(outcome);
            if (failure != null) {
                FileLogger.warn("Storage", "the buffer was not told of a change: ".concat(failure.getClass().getSimpleName()), null);
            }
        }
    }

    public static void carryOver(Context context, FlagSetter flagSetter) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
        SharedPreferences viewerPreferences = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        // migrated marks an earlier finished carry-over, and carry_failed counts the launches that
        // were retried because a read threw.
        boolean migrated = sharedPreferences.getBoolean("migrated", false);
        int failedCount = sharedPreferences.getInt("carry_failed", 0);
        StorageRead recordingRead = readStorageFile(new File(context.getFilesDir(), "recording-destination.enc"), new ContextualTask(context, 9));
        StorageRead smbRead = readStorageFile(new File(context.getFilesDir(), "smb-destination.enc"), new ContextualTask(context, 10));
        // The logo folder comes from viewer preferences and not from a file, so its lastModified
        // is 0.
        StorageRead logoRead = readStorageFile(null, new LogoFolderTask(viewerPreferences, 0));
        StorageRead timeshiftRead = readStorageFile(new File(context.getFilesDir(), "timeshift-destination.enc"), new ContextualTask(context, 11));
        StorageRead libraryRead;
        // Once migrated, the library file is not read and counts as ABSENT.
        if (migrated) {
            libraryRead = new StorageRead(ReadStatus.ABSENT);
        } else {
            libraryRead = readStorageFile(new File(context.getFilesDir(), "movie-library.enc"), new ContextualTask(context, 12));
        }
        List reads = ArraysKt.toList(new StorageRead[]{recordingRead, smbRead, logoRead, timeshiftRead, libraryRead});
        boolean hasLegacy = false;
        for (Object obj : reads) {
            if (((StorageRead) obj).status == ReadStatus.READ) {
                hasLegacy = true;
                break;
            }
        }
        if (!hasLegacy) {
            // Old viewer keys on their own also count as old data.
            hasLegacy = viewerPreferences.contains("timeshift_storage") || viewerPreferences.contains("recording_root");
        }
        boolean anyUnreadable = false;
        for (Object obj : reads) {
            if (((StorageRead) obj).status == ReadStatus.UNREADABLE) {
                anyUnreadable = true;
                break;
            }
        }
        // Migrated with old data left gives StepFlags(6), and migrated without it gives 15. Not
        // migrated, with an unreadable source and fewer than three failures, gives 11, and
        // otherwise 12. For example, failedCount 2 with one unreadable file logs (3/3) and stores
        // 3, and the next launch takes the 12 branch.
        StepFlags stepFlags = migrated ? hasLegacy ? new StepFlags(6) : new StepFlags(15) : (anyUnreadable && failedCount < 3) ? new StepFlags(11) : new StepFlags(12);
        if (stepFlags.retry) {
            FileLogger.warn("Storage", "an earlier storage setting did not decrypt; kept, tried again next launch (" + (failedCount + 1) + "/3)", null);
            // The retry path returns before anything is carried or deleted, so unreadable files
            // stay in place.
            ProfileUtils.editPreferencesOrThrow(sharedPreferences, new IncrementCarryFailed(failedCount));
            return;
        }
        if (stepFlags.carry) {
            RecordingDestination recordingDestination = (RecordingDestination) recordingRead.value;
            long recordingModified = recordingRead.lastModified;
            String string = viewerPreferences.getString("recording_root", null);
            SmbCredentials smbCredentials = (SmbCredentials) smbRead.value;
            // SMB credentials become an SMB recording destination named after their host.
            RecordingDestination recordingDestination2 = smbCredentials != null ? new RecordingDestination(MediaSourceType.SMB, smbCredentials.getHost(), smbCredentials, null, 8) : null;
            long smbModified = smbRead.lastModified;
            LegacyLogoFolder logoFolder = (LegacyLogoFolder) logoRead.value;
            String string2 = viewerPreferences.getString("timeshift_storage", null);
            RecordingDestination recordingDestination3 = (RecordingDestination) timeshiftRead.value;
            long timeshiftModified = timeshiftRead.lastModified;
            List list = (List) libraryRead.value;
            // A missing library list is passed on as an empty list.
            LegacyState legacyState = new LegacyState(recordingDestination, recordingModified, string, recordingDestination2, smbModified, logoFolder, string2, recordingDestination3, timeshiftModified, list == null ? EmptyList.INSTANCE : list);
            if (stepFlags.late) {
                FileLogger.info("Storage", "an earlier storage setting was still there after the carry-over: carried now");
            }
            new StorageRegistry(0, context, new ValueSupplier2(1)).updateRegistry(new ActionDispatcher3(28, context, legacyState, stepFlags), new ActionDispatcher4(24, flagSetter));
        }
        if (stepFlags.flag) {
            ProfileUtils.editPreferencesOrThrow(sharedPreferences, new ActionDispatcher4(25, libraryRead));
        }
        // Clean-up runs after an earlier migration or when this run sets the flag, and sources
        // that were UNREADABLE are never deleted.
        boolean cleanUp = migrated || stepFlags.flag;
        ReadStatus readStatus = recordingRead.status;
        ReadStatus readStatus2 = smbRead.status;
        ReadStatus readStatus3 = logoRead.status;
        ReadStatus readStatus4 = timeshiftRead.status;
        deleteEarlierFile(cleanUp, context, "recording-destination.enc", readStatus);
        deleteEarlierFile(cleanUp, context, "smb-destination.enc", readStatus2);
        deleteEarlierFile(cleanUp, context, "timeshift-destination.enc", readStatus4);
        Intrinsics.checkNotNullParameter(readStatus3, "read");
        // The logo key is kept while its value is unreadable, and the two plain viewer keys are
        // removed whenever clean-up runs. Only keys that are present get edited, and nothing is
        // written when none are.
        ArrayList keys = (ArrayList) ArraysKt.filterNotNull(new String[]{(cleanUp && readStatus3 != ReadStatus.UNREADABLE) ? "logo_folder_encrypted" : null, cleanUp ? "timeshift_storage" : null, cleanUp ? "recording_root" : null});
        ArrayList arrayList = new ArrayList<>();
        for (Object key : keys) {
            if (viewerPreferences.contains((String) key)) {
                arrayList.add(key);
            }
        }
        if (arrayList.isEmpty()) {
            return;
        }
        try {
            ProfileUtils.editPreferencesOrThrow(viewerPreferences, new PrefsCommitAction(3, arrayList));
        } catch (Throwable th) {
            // A failing preference edit is swallowed, which leaves the keys in place.
            ResultKt.createFailure(th);
        }
    }

    /**
     * A null value gives ABSENT and any exception gives UNREADABLE. Otherwise the result is READ
     * with the file's lastModified time, or 0 when no file is given.
     */
    public static StorageRead readStorageFile(File file, ResultTask action) {
        try {
            Object value = action.call();
            return value == null ? new StorageRead(ReadStatus.ABSENT) : new StorageRead(ReadStatus.READ, value, file != null ? file.lastModified() : 0L);
        } catch (Exception e) {
            return new StorageRead(ReadStatus.UNREADABLE);
        }
    }

    /**
     * Does nothing unless clean-up is on and the read was not UNREADABLE. A failed delete is
     * logged by class name and is not thrown.
     */
    public static final void deleteEarlierFile(boolean cleanUp, Context context, String fileName, ReadStatus read) {
        Intrinsics.checkNotNullParameter(read, "read");
        if (!cleanUp || read == ReadStatus.UNREADABLE) {
            return;
        }
        Object outcome;
        try {
            new AtomicFile(new File(context.getFilesDir(), fileName)).delete();
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
        Throwable failure = Outcome4.exceptionOf(outcome);
        if (failure != null) {
            FileLogger.warn("Storage", "an earlier storage file could not be deleted: ".concat(failure.getClass().getSimpleName()), null);
        }
    }
}
