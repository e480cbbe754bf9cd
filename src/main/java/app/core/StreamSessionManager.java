/*
 * Tracks open stream sessions per account and orders channel changes as numbered zaps. beginZap
 * raises the zap counter and hands out an ArchiveKey ticket. startZap accepts an answer only while
 * the given ResultTask returns true and the ticket still names the current zap; it then closes the
 * viewer sessions, records any new one and waits for the closed ones. sessions, pendingHolds,
 * zapState and lastTicket are touched only inside synchronized(this), while closing, logging and
 * waiting run after the lock is released. For an EXCLUSIVE account, openStream and startZap only
 * log a clash, ensureNoExternalPlayer refuses, and yieldToRecording makes viewers give way.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;

public final class StreamSessionManager {
   /**
    * Built lazily from ValueSelector(22) by the static block, which also stores it in
    * logger$delegate.
    */
   public static final SynchronizedLazy logger;
   /** The same lazy executor under the name ReduceFunction reads. */
   public static final SynchronizedLazy logger$delegate;
   public final Function2 scheduler;
   public final Converter clock;
   public final ResultTask gate;
   /**
    * Holds the current zap number and whether that zap is holding; a ticket's zap is compared with
    * it to spot stale answers.
    */
   public final PlayerOptions zapState;
   /**
    * Sessions kept open by a holding zap, closed in one batch when beginZap or endHold ends the
    * hold; startZap clears the set without closing them.
    */
   public final LinkedHashSet pendingHolds;
   /**
    * Ticket of the latest beginZap, null until the first one; startZap's unwanted path,
    * currentTicket and endHold read it.
    */
   public ArchiveKey lastTicket;
   /**
    * LinkedHashSet keeps insertion order, so scans find the oldest matching session first and
    * closes run in opening order.
    */
   public final LinkedHashSet sessions;

   public StreamSessionManager() {
      ReduceFunction reduceFunction = new ReduceFunction(15);
      DispatchFunction dispatchFunction = new DispatchFunction(25);
      ValueSelector valueSelector = new ValueSelector(21);
      this.scheduler = reduceFunction;
      this.clock = dispatchFunction;
      this.gate = valueSelector;
      this.zapState = new PlayerOptions();
      this.sessions = new LinkedHashSet();
      this.pendingHolds = new LinkedHashSet();
   }

   /**
    * Default-argument entry point: the mask decides the tag and the closer, then it adds a
    * non-viewer session. A clash on an exclusive account is only logged; the session is still
    * opened and returned.
    */
   public static SessionCloser openStream$default(StreamSessionManager streamSessionManager, StreamAccount streamAccount, String name, StreamKind kind, String tag, String title, DispatchTask3 dispatchTask3, int n) {
      Converter closer = dispatchTask3;
      String busyNote = null;
      // Default-argument mask: bit 3 drops the tag, bit 5 takes the default closer.
      if ((n & 8) != 0) {
         tag = null;
      }

      if ((n & 0x20) != 0) {
         closer = new DispatchFunction(24);
      }

      streamSessionManager.getClass();
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(kind, "kind");
      Intrinsics.checkNotNullParameter(title, "title");
      if (kind == StreamKind.VIEWER) {
         throw new IllegalArgumentException("the viewer's streams are admitted, not opened beside");
      }

      SessionCloser busy;
      SessionCloser session;
      ArchiveKey ticket;
      synchronized (streamSessionManager) {
         busy = null;
         // Looks for the first session on the same account id that has not been asked to close;
         // candidates of any kind count, viewers included.
         if (streamAccount != null && Intrinsics.areEqual(streamAccount.limit, ExclusiveOption.EXCLUSIVE)) {
            Iterator iterator = streamSessionManager.sessions.iterator();
            while (iterator.hasNext()) {
               SessionCloser candidate = (SessionCloser) iterator.next();
               StreamAccount handler = candidate.handler;
               if (Intrinsics.areEqual(handler != null ? handler.id : null, streamAccount.id) && !candidate.closeRequested.get()) {
                  busy = candidate;
                  break;
               }
            }
         }

         session = new SessionCloser(streamSessionManager, name, closer, streamAccount, kind, tag, title);
         streamSessionManager.sessions.add(session);
         ticket = streamSessionManager.currentTicket();
      }

      if (busy != null) {
         busyNote = StringBuilders.concat(" on the one-stream account of ", busy.name);
      }

      ticket.log(name + " opened beside the viewer's" + (busyNote == null ? "" : busyNote));
      return session;
   }

   /**
    * Runs a full startZap without a new session, so a true result also means the viewer sessions
    * were closed and waited for.
    */
   public final boolean canStart(ArchiveKey archiveKey, StreamAccount streamAccount, ResultTask resultTask) {
      return this.startZap(archiveKey, (String)null, (ActionFunction)null, resultTask, streamAccount, (String)null) != null;
   }

   /**
    * Returns null when the answer is unwanted or stale; otherwise closes every VIEWER session,
    * opens the named one if both name and action are given, and returns a DispatchHolder with that
    * session or null.
    */
   public final DispatchHolder startZap(ArchiveKey archiveKey, String name, ActionFunction action, ResultTask resultTask, StreamAccount streamAccount, String title) {
      SessionCloser busy;
      ArrayList toClose;
      SessionCloser opened;
      synchronized (this) {
         // The ResultTask is asked under the lock, so its verdict and the zap check below see the
         // same state.
         boolean wanted = (Boolean) resultTask.call();
         busy = null;
         if (!wanted) {
            // Without a ticket the drop is logged on lastTicket, and not logged at all before the
            // first beginZap.
            if (archiveKey == null) {
               archiveKey = this.lastTicket;
            }

            if (archiveKey != null) {
               String note;
               if (name != null) {
                  note = " (" + name + " never opened)";
               } else {
                  note = null;
               }

               archiveKey.log("answer dropped: its start is no longer wanted".concat(note == null ? "" : note));
            }

            return null;
         }

         PlayerOptions zapState = this.zapState;
         Integer zap;
         if (archiveKey != null) {
            zap = archiveKey.zap;
         } else {
            zap = null;
         }

         ZapAction zapAction;
         // A missing ticket or a ticket without a zap number counts as current. A current answer
         // also ends any hold: a ticket zap of 7 with zapState.zap 7 closes and gets, while a
         // ticket zap of 6 is dropped.
         if (zap != null) {
            if (zap.intValue() != zapState.zap) {
               zapAction = ZapAction.DROP;
            } else {
               zapState.holding = false;
               zapAction = ZapAction.CLOSE_THEN_GET;
            }
         } else {
            zapState.holding = false;
            zapAction = ZapAction.CLOSE_THEN_GET;
         }

         // An answer for an older zap than the current one is ignored.
         if (zapAction == ZapAction.DROP) {
            if (archiveKey != null) {
               int current = this.zapState.zap;
               String note;
               if (name != null) {
                  note = " (" + name + " never opened)";
               } else {
                  note = null;
               }

               archiveKey.log("stale answer dropped: zap#" + current + " is the viewer's" + (note == null ? "" : note));
            }

            return null;
         }

         this.pendingHolds.clear();
         toClose = new ArrayList();
         for (Object element : this.sessions) {
            if (((SessionCloser) element).kind == StreamKind.VIEWER) {
               toClose.add(element);
            }
         }

         // The new session is added after toClose is gathered, so this call never closes it.
         if (name != null && action != null) {
            opened = new SessionCloser(this, name, action, streamAccount, title == null ? name : title);
            this.sessions.add(opened);
         } else {
            opened = null;
         }

         if (archiveKey == null) {
            archiveKey = this.currentTicket();
         }

         // Viewer sessions are skipped because they are about to be closed; only a session of
         // another kind still open on the account counts as a clash.
         if (streamAccount != null && Intrinsics.areEqual(streamAccount.limit, ExclusiveOption.EXCLUSIVE)) {
            for (Object element : this.sessions) {
               SessionCloser candidate = (SessionCloser) element;
               if (candidate.kind == StreamKind.VIEWER) {
                  continue;
               }

               StreamAccount handler = candidate.handler;
               if (Intrinsics.areEqual(handler != null ? handler.id : null, streamAccount.id) && !candidate.closeRequested.get()) {
                  busy = candidate;
                  break;
               }
            }
         }
      }

      if (busy != null) {
         archiveKey.log("opening beside " + busy.name + " on its one-stream account");
      }

      // Closing and waiting run outside the lock, so other threads can use the manager during the
      // wait of up to 2000 ms.
      int size = toClose.size();
      int i = 0;
      while (i < size) {
         Object element = toClose.get(i);
         i++;
         ((SessionCloser) element).close("zap", archiveKey);
      }

      this.awaitAnswers(toClose, archiveKey);
      return new DispatchHolder(9, opened);
   }

   /**
    * Waits on each session's doneLatch against one shared 2000 ms deadline: if the first takes
    * 1500 ms, the rest get at most 500 together. Sessions that miss the deadline are marked
    * closingLate, dropped from sessions and pendingHolds, and logged, and the caller goes on
    * either way.
    */
   public final void awaitAnswers(ArrayList sessionClosers, ArchiveKey archiveKey) {
      try {
         long now = System.nanoTime();
         long deadline = TimeUnit.MILLISECONDS.toNanos(2000L) + now;
         Iterator iterator = sessionClosers.iterator();

         while (iterator.hasNext()) {
            SessionCloser abandonedAlready = (SessionCloser) iterator.next();
            long remainingMs = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
            // Past the deadline the wait is zero, so await only checks the latch once.
            if (remainingMs < 0L) {
               remainingMs = 0L;
            }

            if (!abandonedAlready.doneLatch.await(remainingMs, TimeUnit.MILLISECONDS)) {
               abandonedAlready.closingLate = true;
               // Removal takes the lock again because the wait runs outside it.
               synchronized (this) {
                  this.sessions.remove(abandonedAlready);
                  this.pendingHolds.remove(abandonedAlready);
               }

               archiveKey.log(abandonedAlready.name + " abandoned after 2000ms: opening anyway");
            }
         }
      } catch (Throwable thrown) {
         // An InterruptedException from await escapes unchanged through sneakyThrow, undeclared.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Starts a new zap: bumps the counter and makes the new ticket the lastTicket. With hold set,
    * it also passes 30000L and a DispatchTask11 for that ticket to scheduler.
    */
   public final ArchiveKey beginZap(String label, boolean hold) {
      Intrinsics.checkNotNullParameter(label, "label");
      ArchiveKey ticket;
      Iterable stale;
      synchronized (this) {
         PlayerOptions zapState = this.zapState;
         // Leaving a held zap for one that does not hold releases the held streams.
         boolean evict = zapState.holding && !hold;
         // Pre-increment: with zap 4, the new ticket carries 5, and any answer still carrying 4
         // becomes stale in startZap.
         int zap = ++zapState.zap;
         zapState.holding = hold;
         ticket = new ArchiveKey(this, zap, 6);
         this.lastTicket = ticket;
         if (evict) {
            AbstractCollection pendingHolds = this.pendingHolds;
            // The held sessions are copied and cleared under the lock, then closed after it with
            // reason zap_without_link.
            stale = CollectionsKt.toList(pendingHolds);
            pendingHolds.clear();
         } else {
            stale = EmptyList.INSTANCE;
         }
      }

      ticket.log("begin " + label + " hold=" + hold);
      for (SessionCloser session : (Iterable<SessionCloser>) stale) {
         session.close("zap_without_link", ticket);
      }

      if (hold) {
         this.scheduler.invoke(30000L, new DispatchTask11(29, this, ticket));
      }

      return ticket;
   }

   /**
    * Returns a fresh ArchiveKey: a copy of lastTicket's manager, zap and origin built with false,
    * or, before any beginZap, one for the current zap number.
    */
   public final ArchiveKey currentTicket() {
      ArchiveKey ticket;
      synchronized (this) {
         ArchiveKey last = this.lastTicket;
         if (last != null) {
            ticket = new ArchiveKey(last.manager, last.zap, false, last.origin);
         } else {
            ticket = new ArchiveKey(this, this.zapState.zap, 4);
         }
      }

      return ticket;
   }

   /** The ticket a recording logs its steps on; currentTicket under the recording's name. */
   public final ArchiveKey getLog() {
      return currentTicket();
   }

   /**
    * Releases held sessions when the manager is holding and variant is null or equals the current
    * zap; a variant from an older zap, such as 5 after zap 6 began, releases nothing. The reason
    * is viewer_left for null and hold_timeout otherwise.
    */
   public final void endHold(Integer variant) {
      Iterable released;
      ArchiveKey ticket;
      synchronized (this) {
         PlayerOptions zapState = this.zapState;
         release: {
            if (zapState.holding) {
               if (variant != null) {
                  if (variant.intValue() != zapState.zap) {
                     released = EmptyList.INSTANCE;
                     break release;
                  }
               }

               zapState.holding = false;
               AbstractCollection pendingHolds = this.pendingHolds;
               released = CollectionsKt.toList(pendingHolds);
               pendingHolds.clear();
            } else {
               released = EmptyList.INSTANCE;
            }
         }

         ticket = this.lastTicket;
      }

      for (SessionCloser session : (Iterable<SessionCloser>) released) {
         session.close(variant == null ? "viewer_left" : "hold_timeout", ticket);
      }
   }

   /**
    * Returns descriptions of the account's unclosed sessions that a new stream of kind asking
    * would compete with, but only once they reach the account's limit; an account with no numeric
    * limit gives an empty list.
    */
   public final List listStreams(StreamAccount streamAccount, StreamKind asking) {
      Intrinsics.checkNotNullParameter(asking, "asking");
      synchronized (this) {
         if (streamAccount != null) {
            Integer limit = streamAccount.limit.get();
            if (limit != null) {
               int max = limit;
               int i = 0;
               Set kinds;
               // A viewer is checked against RECORDING, MULTIVIEW, EXTERNAL and DOWNLOAD sessions,
               // a download against VIEWER, RECORDING, MULTIVIEW and EXTERNAL, and any other
               // asking kind against all of these except RECORDING.
               switch (asking) {
                  case VIEWER:
                     kinds = SetsKt.setOf(new StreamKind[]{StreamKind.RECORDING, StreamKind.MULTIVIEW, StreamKind.EXTERNAL, StreamKind.DOWNLOAD});
                     break;
                  case DOWNLOAD:
                     kinds = SetsKt.setOf(new StreamKind[]{StreamKind.VIEWER, StreamKind.RECORDING, StreamKind.MULTIVIEW, StreamKind.EXTERNAL});
                     break;
                  default:
                     kinds = SetsKt.setOf(new StreamKind[]{StreamKind.VIEWER, StreamKind.MULTIVIEW, StreamKind.EXTERNAL, StreamKind.DOWNLOAD});
                     break;
               }

               ArrayList matching = new ArrayList();
               for (Object element : this.sessions) {
                  SessionCloser session = (SessionCloser) element;
                  StreamAccount handler = session.handler;
                  if (Intrinsics.areEqual(handler != null ? handler.id : null, streamAccount.id) && kinds.contains(session.kind) && !session.closeRequested.get()) {
                     matching.add(element);
                  }
               }

               // The account's other streams are listed only once they fill its limit.
               List result;
               // With a limit of 2, one matching session yields an empty list and two yield both;
               // a limit of 0 lists whatever matches.
               if (matching.size() >= max) {
                  ArrayList held = new ArrayList(CollectionsKt.collectionSizeOrDefault(matching, 10));
                  result = held;
                  int size = matching.size();
                  while (i < size) {
                     SessionCloser session = (SessionCloser) matching.get(i);
                     i++;
                     held.add(new HeldTask(session.kind, session.name, session.tag, session.title));
                  }
               } else {
                  result = EmptyList.INSTANCE;
               }

               return result;
            }
         }

         return EmptyList.INSTANCE;
      }
   }

   /**
    * Registers a session under the lock, with no exclusivity check and no kind argument.
    */
   public final SessionCloser addStream(String name, StreamAccount account, String title, Converter closer) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(title, "title");
      SessionCloser session;
      synchronized (this) {
         session = new SessionCloser(this, name, closer, account, title);
         this.sessions.add(session);
      }

      return session;
   }

   /**
    * Throws ProviderException with CONNECTION_LIMIT when a one-stream account still has an
    * unclosed external session. The refusal is logged first.
    */
   public final void ensureNoExternalPlayer(StreamAccount account) {
      // The scan runs under the lock; the log and the throw come after it, and the catch rethrows
      // the ProviderException unchanged.
      try {
         SessionCloser busy;
         synchronized (this) {
            busy = null;
            if (account != null && Intrinsics.areEqual(account.limit, ExclusiveOption.EXCLUSIVE)) {
               for (Object element : this.sessions) {
                  SessionCloser it = (SessionCloser) element;
                  // Only EXTERNAL sessions count here; sessions of other kinds on the same account
                  // do not cause a refusal.
                  if (it.kind != StreamKind.EXTERNAL) {
                     continue;
                  }

                  StreamAccount handler = it.handler;
                  if (Intrinsics.areEqual(handler != null ? handler.id : null, account.id) && !it.closeRequested.get()) {
                     busy = it;
                     break;
                  }
               }
            }
         }

         if (busy != null) {
            this.currentTicket().log("refused: " + busy.name + " holds this account's stream");
            throw new ProviderException(ErrorType.CONNECTION_LIMIT, "provider.streams.external_player");
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Closes the account's viewer and multiview sessions, including those already asked to close,
    * then waits up to 2000 ms. streamAccount must not be null.
    */
   public final void yieldToRecording(StreamAccount streamAccount, ArchiveKey archiveKey) {
      ArrayList yielding;
      synchronized (this) {
         yielding = new ArrayList();
         for (Object element : this.sessions) {
            SessionCloser session = (SessionCloser) element;
            StreamAccount handler = session.handler;
            if (Intrinsics.areEqual(handler != null ? handler.id : null, streamAccount.id)) {
               StreamKind kind = session.kind;
               if (kind != StreamKind.VIEWER && kind != StreamKind.MULTIVIEW) {
                  continue;
               }

               yielding.add(element);
            }
         }

         // They leave pendingHolds so that a later beginZap or endHold does not close them a
         // second time with another reason.
         this.pendingHolds.removeAll(CollectionsKt.toSet(yielding));
      }

      int size = yielding.size();
      int i = 0;
      while (i < size) {
         Object element = yielding.get(i);
         i++;
         ((SessionCloser) element).close("viewer_yielded_to_recording", archiveKey);
      }

      this.awaitAnswers(yielding, archiveKey);
   }

   // Rethrows any throwable without declaring checked exceptions.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as it is; the
      // RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }

   static {
      ValueSelector selector = new ValueSelector(22);
      logger = new SynchronizedLazy(selector);
      logger$delegate = logger;
   }
}
