/*
 * Creates timeshift session folders under a storage root and keeps one shared leased store.
 * openTimeshift records each session name in timeshiftNames and, on its first call only, queues a
 * DeferredTask with the timeshift- names the group held at that moment. acquire and releaseActive,
 * synchronized on this cache, keep activeEntry as a location and CacheLease pair: the same
 * location re-acquires that lease, while a different one releases the old lease before opening a
 * new one.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Lays out session folders as orbit-timeshift/<group>/timeshift-<sessionId>. It holds at most one
 * shared directory lease, the active entry, keyed by storage location.
 */
public final class TimeshiftCache {
   /**
    * Source of the current time for cleanUp, read as a Number and converted to long.
    */
   public final ResultTask clock;
   /**
    * Single thread, so submitted tasks run one at a time off the caller's thread.
    */
   public final ExecutorService taskRunner;
   /**
    * Set once per instance; later openTimeshift calls skip the scan.
    */
   public final AtomicBoolean cleanupScheduled;
   /**
    * Session folder names opened through this instance; cleanUp never selects a name in this set.
    */
   public final ConcurrentHashMap.KeySetView timeshiftNames;
   public volatile Pair activeEntry;
   public volatile Pair pendingEntry;

   public TimeshiftCache() {
      WallClock clockFunction = WallClock.CURRENT_TIME;
      ExecutorService runner = Executors.newSingleThreadExecutor();
      this.clock = clockFunction;
      this.taskRunner = runner;
      this.cleanupScheduled = new AtomicBoolean(false);
      ConcurrentHashMap.KeySetView names = ConcurrentHashMap.newKeySet();
      this.timeshiftNames = names;
   }

   public final FileCache openTimeshift(RecordingDestination location, FileStore root, String sessionId, String groupName, ResultTask settings, ResultTask dirSupplier) {
      FileStore groupDir = root.openSubdirectory("orbit-timeshift", true).openSubdirectory(groupName, true);
      String sessionName = "timeshift-" + sessionId;
      // Registered before the scan and task below, so even a session folder that already exists is
      // excluded from cleanup.
      this.timeshiftNames.add(sessionName);
      // Only the first call collects the existing session names and queues a task with them
      if (this.cleanupScheduled.compareAndSet(false, true)) {
         Iterable names = groupDir.listEntries();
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
      FileStore sessionDir = groupDir.openSubdirectory("timeshift-" + sessionId, true);
      return new FileCache(sessionDir, sessionDir.getDirectory(), false, location, settings);
   }

   /**
    * activeEntry is cleared even when it held no lease; the lease is released once, however many
    * times acquire took it.
    */
   public final synchronized void releaseActive() {
      Pair current = this.activeEntry;
      if (current != null) {
         CacheLease lease = (CacheLease) current.getSecond();
         if (lease != null) {
            lease.release();
         }
      }
      this.activeEntry = null;
   }

   /**
    * Returns the lease with a flag telling whether it was reused. Example: acquire(A) twice yields
    * the same lease with TRUE on the second call and two acquisitions; acquire(B) next releases
    * A's lease once, opens B through opener, and yields FALSE.
    */
   public final synchronized Pair acquire(RecordingDestination location, Converter opener) {
      Pair current = this.activeEntry;
      if (current != null) {
         if (!Intrinsics.areEqual(current.getFirst(), location)) {
            current = null;
         }
         if (current != null) {
            ((CacheLease) current.getSecond()).acquire();
            Object lease = current.getSecond();
            Boolean reused = Boolean.TRUE;
            return new Pair(lease, reused);
         }
      }
      releaseActive();
      CacheLease lease = new CacheLease((FileStore) opener.convert(location));
      this.activeEntry = new Pair(location, lease);
      lease.acquire();
      Boolean reused = Boolean.FALSE;
      return new Pair(lease, reused);
   }

   // Deletes unused session folders: in the current group those in the given set untouched for 2 minutes,
   // in other groups those untouched for 3 days. Failures are ignored per folder.
   public final void cleanUp(FileStore root, String currentGroup, Set knownNames) {
      long now = ((Number) this.clock.call()).longValue();
      Iterable entries = root.listNames();
      ArrayList groups = new ArrayList<>();
      for (Object entry : entries) {
         if (((RecordingEntry) entry).directory) {
            groups.add(entry);
         }
      }
      int size = groups.size();
      int index = 0;
      while (index < size) {
         RecordingEntry group = (RecordingEntry) groups.get(index);
         index++;
         try {
            FileStore groupDir = root.openSubdirectory(group.name, false);
            try {
               ArrayList sessions = new ArrayList<>();
               for (Object child : groupDir.listNames()) {
                  RecordingEntry session = (RecordingEntry) child;
                  boolean isDirectory = session.directory;
                  String name = session.name;
                  // Only directories named timeshift- that this instance has not opened are
                  // candidates.
                  if (isDirectory && StringsKt.startsWith(name, "timeshift-", false) && !this.timeshiftNames.contains(name)) {
                     sessions.add(child);
                  }
               }
               int sessionCount = sessions.size();
               int sessionIndex = 0;
               while (sessionIndex < sessionCount) {
                  RecordingEntry session = (RecordingEntry) sessions.get(sessionIndex);
                  sessionIndex++;
                  boolean expired;
                  // Example with now = 1,000,000,000: a folder of the current group listed in
                  // knownNames with modified 999,870,000 lies below 999,880,000 and is selected.
                  // In other groups a modified time of 0 or less never qualifies.
                  if (Intrinsics.areEqual(group.name, currentGroup)) {
                     expired = knownNames.contains(session.name) && session.modified < now - 120000L;
                  } else {
                     long modified = session.modified;
                     expired = 1L <= modified && modified < now - 259200000L;
                  }
                  if (!expired) {
                     continue;
                  }
                  try {
                     FileStore sessionDir = groupDir.openSubdirectory(session.name, false);
                     try {
                        // Selected folders are only opened, synced and closed here; a failure
                        // closes the folder through closeFinally and is rethrown to the catch
                        // below.
                        sessionDir.sync();
                     } catch (Throwable t) {
                        ViewHelper.closeFinally(sessionDir, t);
                        throw t;
                     }
                     sessionDir.close();
                  } catch (Throwable t) {
                     // The wrapped failure is discarded, so one bad folder does not stop the loop.
                     ResultKt.createFailure(t);
                  }
               }
            } catch (Throwable t) {
               // A failing group is closed and its error rethrown to the outer catch, which drops
               // it and moves on to the next group.
               ViewHelper.closeFinally(groupDir, t);
               throw t;
            }
            groupDir.close();
         } catch (Throwable t) {
            ResultKt.createFailure(t);
         }
      }
   }
}
