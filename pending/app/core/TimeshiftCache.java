package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Lays out session folders as orbit-timeshift/<group>/timeshift-<sessionId>. It holds at most one
 * shared directory lease, the pending entry, keyed by storage location.
 */
public final class TimeshiftCache {
   public final Converter clock;
   public final ResultTask taskRunner;
   public final AtomicBoolean cleanupScheduled;
   public final ConcurrentHashMap.KeySetView timeshiftNames;
   public volatile Pair activeEntry;
   public volatile Pair pendingEntry;

   public TimeshiftCache() {
      ClockFunctions clockFunction = ClockFunctions.CURRENT_TIME;
      BackgroundRunner runner = new BackgroundRunner(21);
      this.clock = clockFunction;
      this.taskRunner = runner;
      this.cleanupScheduled = new AtomicBoolean(false);
      ConcurrentHashMap.KeySetView names = ConcurrentHashMap.newKeySet();
      this.timeshiftNames = names;
   }

   public final TimeshiftStore open(StorageLocation location, StorageDir root, String sessionId, String groupName, CacheSettings settings, DirSupplier dirSupplier) {
      StorageDir groupDir = root.child("orbit-timeshift", true).child(groupName, true);
      String sessionName = "timeshift-" + sessionId;
      // The name is registered before any cleanup can run, and cleanUp skips registered names. A
      // folder opened here is therefore never deleted by this instance.
      this.timeshiftNames.add(sessionName);
      // Only the first call collects the existing session names and queues a task with them
      if (this.cleanupScheduled.compareAndSet(false, true)) {
         // The listing runs before this session's folder is created below, so the snapshot holds
         // only folders that already existed.
         Iterable names = groupDir.childNames();
         ArrayList sessionNames = new ArrayList<>();
         for (Object name : names) {
            if (StringsKt.startsWith((String) name, "timeshift-", false)) {
               sessionNames.add(name);
            }
         }
         Set knownNames = CollectionsKt.toSet(sessionNames);
         DeferredTask task = new DeferredTask(9, dirSupplier, this, knownNames, groupName);
         this.taskRunner.submit(task);
      }
      StorageDir sessionDir = groupDir.child("timeshift-" + sessionId, true);
      return new TimeshiftStore(sessionDir, sessionDir.descriptor(), false, location, settings);
   }

   /**
    * Releases the lease once and forgets the entry. With nothing held it does nothing.
    */
   public final synchronized void release() {
      Pair current = this.pendingEntry;
      if (current != null) {
         DirLease lease = (DirLease) current.getSecond();
         if (lease != null) {
            lease.release();
         }
      }
      this.pendingEntry = null;
   }

   /**
    * Returns the held lease with TRUE when its location is equal. Otherwise it opens a new lease
    * and returns it with FALSE. The lease is acquired once on either path.
    */
   public final synchronized Pair acquire(StorageLocation location, DirOpener opener) {
      Pair current = this.pendingEntry;
      if (current != null) {
         if (!Intrinsics.areEqual(current.getFirst(), location)) {
            current = null;
         }
         if (current != null) {
            ((DirLease) current.getSecond()).acquire();
            Object lease = current.getSecond();
            Boolean reused = Boolean.TRUE;
            return new Pair(lease, reused);
         }
      }
      // A lease held for a different location is released before it is replaced.
      release();
      DirLease lease = new DirLease((StorageDir) opener.open(location));
      this.pendingEntry = new Pair(location, lease);
      lease.acquire();
      Boolean reused = Boolean.FALSE;
      return new Pair(lease, reused);
   }

   // Deletes unused session folders: in the current group those in the given set untouched for 2 minutes,
   // in other groups those untouched for 3 days. Failures are ignored per folder.
   public final void cleanUp(StorageDir root, String currentGroup, Set knownNames) {
      long now = ((Number) this.clock.get()).longValue();
      Iterable entries = root.entries();
      ArrayList groups = new ArrayList<>();
      for (Object entry : entries) {
         if (((DirEntry) entry).isDirectory) {
            groups.add(entry);
         }
      }
      int size = groups.size();
      int index = 0;
      while (index < size) {
         DirEntry group = (DirEntry) groups.get(index);
         index++;
         try {
            StorageDir groupDir = root.child(group.name, false);
            try {
               ArrayList sessions = new ArrayList<>();
               for (Object child : groupDir.entries()) {
                  DirEntry session = (DirEntry) child;
                  boolean isDirectory = session.isDirectory;
                  String name = session.name;
                  // Only timeshift- folders not opened through this instance are candidates.
                  if (isDirectory && StringsKt.startsWith(name, "timeshift-", false) && !this.timeshiftNames.contains(name)) {
                     sessions.add(child);
                  }
               }
               int sessionCount = sessions.size();
               int sessionIndex = 0;
               while (sessionIndex < sessionCount) {
                  DirEntry session = (DirEntry) sessions.get(sessionIndex);
                  sessionIndex++;
                  boolean expired;
                  if (Intrinsics.areEqual(group.name, currentGroup)) {
                     // In the current group a folder expires only if it was in the snapshot and
                     // unmodified for 120000 ms, which is 2 minutes.
                     expired = knownNames.contains(session.name) && session.lastModified < now - 120000L;
                  } else {
                     long modified = session.lastModified;
                     // Elsewhere the limit is 259200000 ms, or 3 days, and a lastModified of 0
                     // never expires. With now at 300000000, folders modified between 1 and
                     // 40799999 are deleted.
                     expired = 1L <= modified && modified < now - 259200000L;
                  }
                  if (!expired) {
                     continue;
                  }
                  try {
                     StorageDir sessionDir = groupDir.child(session.name, false);
                     try {
                        sessionDir.deleteRecursively();
                     } catch (Throwable t) {
                        // The folder handle is closed on the failure path too before the error
                        // reaches the catch below.
                        ViewHelper.closeFinally(sessionDir, t);
                        throw t;
                     }
                     sessionDir.close();
                  } catch (Throwable t) {
                     ResultKt.createFailure(t);
                  }
               }
            } catch (Throwable t) {
               ViewHelper.closeFinally(groupDir, t);
               throw t;
            }
            // The group handle is closed only after all its sessions were processed.
            groupDir.close();
         } catch (Throwable t) {
            ResultKt.createFailure(t);
         }
      }
   }
}
