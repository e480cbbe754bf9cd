/*
 * Serves recording tasks and recording rules to callers, each checked against a RequestAudience.
 * It combines one scheduler and task store, channel access checks through ChannelGate, and the
 * LockedCache edit lock. Edits such as createRecording, updateTask and delete go through
 * runInTransaction, which runs the action with runWithTimeout on that lock. Reads either drop
 * tasks whose channel the audience cannot resolve or attach the resolved channel. Rule pages give
 * each rule its next start, taken from its earliest upcoming pending task or computed from its
 * schedule. The methods near the end are other names that delegate to these.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.Context;
import android.database.Cursor;

import bg.orbit.tv.recording.RecordingService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import java.util.Set;

public final class RecordingProvider {
    /**
     * Rule ids must be 8 to 64 ASCII letters, digits or hyphens, and getRule rejects anything else
     * before it queries.
     */
    public static final Regex idPattern = new Regex("[a-zA-Z0-9-]{8,64}");
    public static final Regex timePattern = new Regex("[0-2][0-9]:[0-5][0-9]");
    /**
     * The scheduler and task store. The recordings and dao fields hold this same instance.
     */
    public final RecordingScheduler3 database;
    public final ChannelGate channels;
    public final CaptureCoordinator cache;
    /**
     * Forwards LibraryChange events to the dispatcher's tell method; resetRules sends through it.
     */
    public final DispatchLambda changeListener;
    public final LockedCache transactions;
    /**
     * Called for the current time, which is read as a long and compared with task start times.
     */
    public final ResultTask clock;
    public final RecordingTaskStore recordingTasks;
    /** The source library and the task scheduler, under the scheduling task's names. */
    public final SourceRepository sources;
    public final RecordingScheduler3 recordings;
    /** The task scheduler, under the backup import's name. */
    public final RecordingScheduler3 dao;

    public RecordingProvider(Context context, SourceRepository library, ChannelAccess channels, ChangeDispatcher changes, LockedCache edits) {
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(changes, "changes");
        Intrinsics.checkNotNullParameter(edits, "edits");
        // The scheduler and changeListener each get their own DispatchLambda pointing at
        // changes.tell. recordingTasks, built below, shares this scheduler and the edits lock.
        RecordingScheduler3 scheduler = new RecordingScheduler3(context, new DispatchLambda(1, changes, ChangeDispatcher.class, "tell", "tell(Lbg/orbit/tv/LibraryChange;)V", 0, 0, 18));
        ChannelGate gate = new ChannelGate(library, channels);
        CaptureCoordinator coordinator = new CaptureCoordinator();
        DispatchLambda listener = new DispatchLambda(1, changes, ChangeDispatcher.class, "tell", "tell(Lbg/orbit/tv/LibraryChange;)V", 0, 0, 19);CurrentTimeSupplier2 now = CurrentTimeSupplier2.CURRENT_TIME;
        this.database = scheduler;
        this.channels = gate;
        this.cache = coordinator;
        this.changeListener = listener;
        this.transactions = edits;
        this.clock = now;
        this.recordingTasks = new RecordingTaskStore(this.database, edits);
        this.sources = library;
        this.recordings = scheduler;
        this.dao = scheduler;
    }

    public static TaskResult createRecording(RecordingProvider provider, String id, RequestAudience audience, String kind, ResultTask action, PanelKind panelKind, int flags) {
        // Bits in flags select defaults. Bit 4 sets kind to null, bit 8 replaces action with
        // ValueSelector(9), and bit 16 forces PanelKind.OPEN.
        String resolvedKind = (flags & 4) != 0 ? null : kind;ResultTask defaultAction = (flags & 8) != 0 ? new ValueSelector(9) : action;PanelKind of = (flags & 16) != 0 ? PanelKind.OPEN : panelKind;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(audience, "audience");
        Intrinsics.checkNotNullParameter(of, "of");
        // The whole edit runs as a DeferredAction3 inside runInTransaction, so it runs on the
        // edits lock with its 10000 timeout.
        return (TaskResult) provider.runInTransaction(new DeferredAction3(resolvedKind, provider, id, audience, of, defaultAction, 2));
    }

    public static void syncIfRemote(RecordingProvider provider, TvTask task, RequestAudience audience) {
        PanelKind panel = PanelKind.OPEN;

        // Only REMOTE audiences trigger a channel lookup. The channel found is not returned, but a
        // failing lookup propagates out of this call.
        if (audience == RequestAudience.REMOTE) {
            provider.findChannel(task, audience);
        }
    }

    public static String taskKey(TvTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        Codec encoder = RecordingTaskStore.encoder;
        // The key comes from FormatSupport2.keyOf, and revisionOf returns this same string.
        return FormatSupport2.keyOf(task);
    }

    public static TaskPage tasksPage(RecordingProvider provider, int offset, TaskFilter filter, RequestAudience audience, int limit, PanelKind panelKind, int flags) {
        // Flag bit 8 resets limit to 80, and bit 16 forces the OPEN panel.
        if ((flags & 8) != 0) limit = 80;PanelKind of = (flags & 16) != 0 ? PanelKind.OPEN : panelKind;
        Intrinsics.checkNotNullParameter(audience, "audience");
        Intrinsics.checkNotNullParameter(of, "of");
        boolean more;
        // Page offset must be 0 to 12500 and limit 1 to 80. Anything else falls through to the
        // IllegalArgumentException at the end.
        if (offset >= 0 && offset < 12501) {
            more = true;
            if (1 <= limit && limit < 81) {
                // MANAGER panels read straight from the store, with no channel filtering.
                if (of == PanelKind.MANAGER) {
                    RecordingScheduler3 scheduler = provider.database;
                    ReminderKind kind = filter.kind;
                    // offset counts pages, so offset 2 with limit 20 starts at row 40. One extra
                    // row (limit + 1) is fetched only to show whether another page exists.
                    List page = scheduler.getStore().loadTasksPage(offset * limit, limit + 1, kind);
                    // For example, with limit 20 and 21 rows loaded, 20 are returned and more is
                    // true; with 20 or fewer loaded, more is false.
                    return new TaskPage(CollectionsKt.take(page, limit), page.size() <= limit ? false : more);
                }
                ChannelTaskHolder holder = provider.createRuleStore(audience);
                // Other panels collect up to limit + 1 tasks through CoroutineHelper.iterate
                // starting at offset * limit. A second holder then resolves each task's channel.
                Iterable iterable = CoroutineHelper.iterate(offset * limit, limit + 1, new ValueSelector(10), new DispatchFunction2(10, provider, filter), new ActionDispatcher4(18, holder));
                ChannelTaskHolder resolver = provider.createRuleStore(audience);
                ArrayList list = new ArrayList();
                
                for (TvTask task : (Iterable<TvTask>) iterable) {
                    Intrinsics.checkNotNullParameter(task, "task");
                    // With no matching row the task has no channel for this audience, so it is
                    // dropped from the page.
                    RowSelection row = resolver.findEntry(task);
                    Channel channel;
                    if (row != null) {
                        ChannelAccessPolicy access = (ChannelAccessPolicy)resolver.filter;
                        RequestAudience au = (RequestAudience) resolver.lookup;
                        channel = access.findChannel(row, au);
                    } else {
                        channel = null;
                    }

                    TvTask copied = null;
                    if (channel != null) {
                        // The task is replaced by a copy that carries the resolved channel.
                        copied = TvTask.copy(task, channel, null, 0L, 0L, null, 0L, null, null, null, null, null, 32763);
                    }

                    if (copied != null) list.add(copied);
                }
                // Tasks dropped for having no channel can leave a page shorter than limit, and
                // more only says whether the kept list passed limit.
                return new TaskPage(CollectionsKt.take(list, limit), list.size() <= limit ? false : more);
            }
        }

        throw new IllegalArgumentException("Failed requirement.");
    }

    public static void checkRecordingWindow(long start, long end, long now) {
        // Fails with invalid_recording if start is negative, end is not after both start and now,
        // end - start is over 28800000, or start is more than 31622400000 past now. For example,
        // with start = now = 0, end 28800000 passes and end 28800001 fails.
        if (start < 0 || end <= Math.max(start, now) || end - start > 28800000L || start > now + 31622400000L)
            throw new IllegalArgumentException("invalid_recording");
    }

    /**
     * After a rule is stored: the pending recordings planned from its earlier version are
     * cancelled, so the next planning pass (resetRules) plans it afresh from the stored rule.
     */
    public final void scheduleRule(String ruleId) {
        cancelPendingForRule(ruleId);
    }

    /**
     * Loads every task and keeps those whose ruleId matches. Of those, only PENDING tasks the
     * scheduler does not report active are cancelled.
     */
    public final void cancelPendingForRule(String ruleId) {
        RecordingScheduler3 scheduler = this.database;

        Intrinsics.checkNotNullParameter(ruleId, "ruleId");
        List tasks = scheduler.getStore().loadTasks();
        ArrayList list = new ArrayList();

        ListIterator iterator = tasks.listIterator(0);
        ListIterator it = iterator;
        while (it.hasNext()) {
            Object item;
            Object item2 = item = it.next();
            if (Intrinsics.areEqual(((TvTask)item).getRuleId(), ruleId)) {
                list.add(item2);
            }
        }

        ArrayList pending = new ArrayList();
        for (Object obj : list) {
            TvTask task = (TvTask) obj;
            // Running tasks (isActive) and tasks that are not PENDING are left alone.
            if (task.getState() == ItemStatus.PENDING && !scheduler.isActive(task.getId())) {
                pending.add(obj);
            }
        }

        for (Object obj : pending) {
            TvTask task = (TvTask) obj;
            // The alarm is cancelled first, then the task is saved as a CANCELLED copy.
            scheduler.cancelAlarm(task);
            scheduler.saveTask(TvTask.copy(task, null, null, 0L, 0L, ItemStatus.CANCELLED, 0L, null, null, null, null, null, 32703));
        }
    }

    public final TaskResult startRecording(String id, String name, RequestAudience audience, ResultTask action) throws IOException, ProviderException {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(audience, "audience");
        // For REMOTE audiences the channel check runs before and after action.call(). getRecording
        // throws recording_not_found if the id is not a RECORD task.
        syncIfRemote(this, getRecording(id), audience);action.call();syncIfRemote(this, getRecording(id), audience);
        RecordingTaskStore runner = this.recordingTasks;

        LockedCache locks = runner.edits;
        // BackgroundTask runs on the edits lock with timeout 10000. It returns the task plus a
        // flag, which is later passed to the finishing CapturedAction.
        Pair pair = (Pair)locks.runWithTimeout(10000L, new BackgroundTask(9, runner, id, name));

        TvTask task = (TvTask)pair.getFirst();
        boolean booleanValue = (boolean)pair.getSecond();
        RecordingScheduler3 scheduler = runner.database;

        Intrinsics.checkNotNullParameter(task, "task");
        Context context = scheduler.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");

        // A task still listed in RecordingService.recordingIds is refused with
        // provider.record.still_running.
        if (RecordingService.recordingIds.contains(task.getId()))
            throw new IllegalStateException("provider.record.still_running");

        // The id must be 1 to 80 letters, digits or hyphens before it becomes part of a file or
        // directory name, so an id such as ../x is rejected.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9-]{1,80}");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String value = task.getId();
        Intrinsics.checkNotNullParameter(value, "input");
        if (!pattern.matcher(value).matches())
            throw new IllegalArgumentException("Failed requirement.");

        RecordingDestination destination = task.getDestination();
        // If there is no destination, or it is LOCAL, the file under a local root is removed. Any
        // other kind goes through a remote session.
        if (destination == null || destination.getKind() == MediaSourceType.LOCAL) {
            destination = task.getDestination();
            // The destination's root is used first, and the task's storage root is the fallback.
            String folder = (destination != null ? destination.getRoot() : null);
            if (folder == null) {
                folder = task.getStorageRoot();
            }
            File root = BackupDirectoryFactory.resolveDirectory(context, folder);
            
            Pattern pattern1 = Pattern.compile("[a-zA-Z0-9-]{1,80}");
            Intrinsics.checkNotNullExpressionValue(pattern1, "compile(...)");

            String taskId = task.getId();
            Intrinsics.checkNotNullParameter(taskId, "input");
            if (!pattern1.matcher(taskId).matches())
                throw new IllegalArgumentException("Failed requirement.");

            // The path is the root plus recordings/ and the id, for example recordings/abc-1.
            File recordingFile = new File(root, StringBuilders.join("recordings/", task.getId()));

            // A missing file is accepted. An existing file that cannot be deleted fails with Check
            // failed.
            if (recordingFile.exists() && !FileUtils.deleteFile(recordingFile))
                throw new IllegalStateException("Check failed.");
        } else {
            // For a remote kind the destination must resolve, or the call fails with Required
            // value was null.
            RecordingDestination destination1 = BackupDirectoryFactory.resolveDestination(context, task);
            if (destination1 == null) {
                throw new IllegalArgumentException("Required value was null.");
            }

            HttpSession session = BackupDirectoryFactory.openSession(context, destination1);

            try {
                // The remote directory name is Orbit- followed by the task id, and
                // validateFilename checks it before use.
                String dirName = "Orbit-" + task.getId();
                MediaUtils.validateFilename(dirName);
                List list = session.listNames();
                if (list != null && !list.isEmpty()) {
                    // Only an existing directory entry with this name is synced.
                    boolean found = false;
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        RecordingEntry entry = (RecordingEntry)iterator.next();
                        if (Intrinsics.areEqual(entry.name, dirName) && entry.directory) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        // The subdirectory is opened with false as its second argument and synced
                        // only when a matching directory entry was listed.
                        FileStore dir = session.openSubdirectory(dirName, false);

                        try {
                            dir.sync();
                        }
                        catch(Throwable e) {
                            ViewHelper.closeQuietly(dir, e);
                            throw e;
                        }

                        dir.close();
                    }
                }
            }
            catch(Throwable e) {
                // The same close-and-rethrow rule applies to the session. On success the session
                // is closed after the listing and sync.
                ViewHelper.closeQuietly(session, e);
                throw e;
            }

            session.close();
        }

        // The result is produced under the edit lock, which must not be taken on the main thread.
        CapturedAction finish = new CapturedAction(task, booleanValue, runner, 7);
        ReentrantLock lock = (ReentrantLock) locks.lock;
        if ((Boolean) ((ResultTask) locks.isMainThread).call()) {
            throw new IllegalStateException("settle_on_main");
        }
        // The lock is held only while finish runs, and the finally block releases it even if
        // finish throws.
        lock.lock();
        Object result;
        try {
            result = finish.call();
        } finally {
            lock.unlock();
        }
        return (TaskResult) result;
    }

    public final RecordingRule getRule(String id, RequestAudience audience) {
        // Malformed ids fail before any database access.
        if (!idPattern.matches(id))
            throw new IllegalArgumentException("Failed requirement.");

        ChannelAccessPolicy policy = this.channels.channels.buildSettings();
        RecordingScheduler3 scheduler = this.database;

        TaskStore store = scheduler.getStore();

        // The id is bound as a query parameter, so its text is never built into the SQL.
        Cursor cursor = store.getReadableDatabase().rawQuery("SELECT payload FROM recording_rules WHERE id=?", new String[]{id});

        RecordingRule rule;

        try {
            // Only the first row is read; no row gives null.
            if (cursor.moveToFirst()) {
                Codec encoder = store.jsonMapper;
                AesGcmCodec codec = store.codec;
                byte[] blob = cursor.getBlob(0);
                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                // The blob is decrypted to JSON by the store's codec, then mapped to a
                // RecordingRule by the store's JSON mapper.
                String json = codec.decryptToString(blob);
                rule = (RecordingRule)encoder.fromJson(json, new JsonType<>(RecordingRule.class));
            }
            else {
                rule = null;
            }
        }
        catch(Throwable e) {
            // The cursor is closed with the error attached, and the error is rethrown.
            ViewHelper.closeQuietly(cursor, e);
            throw e;
        }

        cursor.close();
        if (rule != null) {
            // The rule is returned only after requireSuccess accepts the access decision for the
            // rule's channel and this audience.
            ResultChecks.requireSuccess(policy.accessFor(policy.toFound(rule.getChannel(), true), audience));
            return rule;
        }

        return null;
    }

    public final Channel getChannel(String sourceId, String channelId, RequestAudience audience) {
        ChannelGate gate = this.channels;

        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(audience, "audience");

        ChannelAccess editor = gate.channels;

        ChannelAccessPolicy policy = editor.buildSettings();
        LibraryDatabase store = editor.library.getDatabase();
        Intrinsics.checkNotNullParameter(store, "store");
        // requireChannel resolves the row for the source and channel ids from the library
        // database.
        RowSelection row = policy.requireChannel(sourceId, store, channelId);

        // The third argument to decide is true only for VIEWER audiences. The header is returned
        // once requireSuccess accepts the decision.
        ResultChecks.requireSuccess(policy.decide(row, true, audience == RequestAudience.VIEWER));
        return row.header;
    }

    public final TvTask getRecording(String id) {
        TvTask task = this.database.getTask(id);
        if (task != null) {
            // A task of any kind other than RECORD counts as not found, just like an unknown id.
            if (task.getKind() != ReminderKind.RECORD) {
                task = null;
            }

            if (task != null) {
                return task;
            }
        }

        throw new IllegalStateException("recording_not_found");
    }

    public final MultiTask createObserver(RequestAudience audience) {
        // Each observer gets its own ActionHandler2 bound to this provider and the audience, and
        // shares the scheduler and clock.
        ActionHandler2 handler = new ActionHandler2(5, this, audience);
        ResultTask timer = this.clock;
        RecordingScheduler3 scheduler = this.database;
        return new MultiTask(scheduler, handler, timer);
    }

    public final boolean tryAcquire(String id, String name, RequestAudience audience, ResultTask action) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(audience, "audience");
        // Runs UpdateTaskAction directly on the edits lock with timeout 10000, without
        // runInTransaction's SwitchedTask wrapper.
        return (Boolean) this.transactions.runWithTimeout(10000L, new UpdateTaskAction(this, id, audience, action, name));
    }

    public final void updateRevision(String id, String revision, RequestAudience audience, ResultTask action) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(revision, "revision");
        Intrinsics.checkNotNullParameter(audience, "audience");
        // Uses the constructor that takes the revision, runs through runInTransaction, and
        // discards the result.
        runInTransaction(new UpdateTaskAction(this, id, audience, revision, action));
    }

    public final void removeTasks(List list, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        // One rule store serves the whole list, and each task goes through waitForResult in list
        // order.
        ChannelTaskHolder holder = createRuleStore(audience);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            holder.waitForResult((TvTask)iterator.next());
        }
    }

    public final ChannelTaskHolder createRuleStore(RequestAudience audience) {
        ChannelGate gate = this.channels;

        ChannelAccessPolicy policy = gate.channels.buildSettings();
        ListBuilder sources = gate.library.getDatabase().getAllSources();
        // Capacity comes from the source count via mapCapacity, with a floor of 16, so 3 sources
        // still give 16.
        int expected = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sources, 10));
        if (expected < 16) {
            expected = 16;
        }

        LinkedHashMap map = new LinkedHashMap(expected);

        ListIterator iterator = sources.listIterator(0);
        ListIterator it = iterator;
        while (it.hasNext()) {
            SourceSummary summary = (SourceSummary)it.next();
            // Keyed by each source's EPG id. If two sources share an id, the later one replaces
            // the earlier.
            map.put(summary.config.getEpgId(), summary.config);
        }

        // Gives the holder a call to ChannelGate.channel(sourceId, channelId).
        BackupWorker channelLookup = new BackupWorker(2, gate, ChannelGate.class, "channel", "channel(Ljava/lang/String;Ljava/lang/String;)Lbg/orbit/core/Channel;", 0, 0, 8);

        return new ChannelTaskHolder(policy, map, audience, channelLookup);
    }

    public final RulePage recordingPage(int page, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        // Only pages 0 to 12500 are accepted, and rules are paged 80 at a time.
        if (page < 0 || page >= 12501) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        ChannelAccessPolicy policy = this.channels.channels.buildSettings();
        RecordingScheduler3 scheduler = this.database;
        BackupWorker pager = new BackupWorker(2, scheduler, RecordingScheduler3.class, "rulePage", "rulePage(II)Ljava/util/List;", 0, 0, 9);
        ActionDispatcher3 dispatcher = new ActionDispatcher3(24, this, policy, audience);

        // Requests 81 rules from page * 80, so the extra rule signals another page. For example,
        // page 1 starts at rule 80.
        List list = CoroutineHelper.iterate(page * 80, 81, new ValueSupplier2(1), pager, dispatcher);

        Iterable iterable = CollectionsKt.take(list, 80);

        HashSet ruleIds = new HashSet();
        for (Object element : iterable) {
            RecordingRule rule = (RecordingRule) element;
            ruleIds.add(rule.getId());
        }

        LinkedHashMap map = new LinkedHashMap();
        // One clock reading serves as now for the whole scan.
        long longValue = ((Number)this.clock.call()).longValue();

        int index = 0;

        // Earliest upcoming pending start per rule, scanned in pages of 80 tasks.
        while (!ruleIds.isEmpty()) {
            ReminderKind kind = ReminderKind.RECORD;
            List batch = scheduler.getStore().loadTasksPage(index, 80, kind);
            ListIterator iterator = batch.listIterator(0);
            ListIterator it = iterator;
            while (it.hasNext()) {
                TvTask task = (TvTask) it.next();
                String id = task.getRuleId();
                // Only PENDING RECORD tasks of a listed rule that start after now count. The map
                // keeps the smallest start, so starts 500 and 300 give 300.
                if (CollectionsKt.contains(ruleIds, id) && task.getState() == ItemStatus.PENDING && task.getStart() > longValue) {
                    Intrinsics.checkNotNull(id);
                    Long l = (Long) map.get(id);
                    map.put(id, Math.min(l != null ? l.longValue() : Long.MAX_VALUE, task.getStart()));
                }
            }

            int pageCount = batch.size();
            index += pageCount;
            // index moves on by the rows read, and a batch shorter than 80 is the last.
            if (pageCount < 80) {
                break;
            }
        }

        int sized = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList list1 = new ArrayList(sized);

        for (Object obj : iterable) {
            RecordingRule rule = (RecordingRule) obj;
            Long l;
            if (rule.isEnabled()) {
                l = (Long) map.get(rule.getId());
                // An enabled rule with no upcoming pending task falls back to computeNextStart,
                // and a disabled rule shows null.
                if (l == null) {
                    l = this.computeNextStart(rule);
                }
            } else {
                l = null;
            }

            list1.add(new RuleView(rule, l));
        }

        // more is true when the fetch returned more than 80 rules.
        boolean more = list.size() > 80;
        return new RulePage(list1, more);
    }

    public final void resetRules() {
        // After the scheduler is called with null, listeners get a LibraryChange with an empty set
        // and a single ChannelMoves.NONE.
        this.database.scheduleRecording(null);
        List list = CollectionsKt.listOf(ChannelMoves.NONE);
        Set emptySet = SetsKt.emptySet();
        LibraryChange change = new LibraryChange(emptySet, null, null, null, list, 14);
        this.changeListener.convert(change);
    }

    public final Object runInTransaction(ResultTask action) {
        // Wraps the action in SwitchedTask(4, action) and runs it with runWithTimeout(10000) on
        // the edits LockedCache, returning its value.
        SwitchedTask task = new SwitchedTask(4, action);
        return transactions.runWithTimeout(10000L, task);
    }

    public final TvTask getTaskWithChannel(String id, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(audience, "audience");
        TvTask task = this.getRecording(id);
        // The copy carries the channel that findChannel returns for this audience.
        return TvTask.copy(task, this.findChannel(task, audience), null, 0L, 0L, null, 0L, null, null, null, null, null, 32763);
    }

    public final TvTask updateTask(String id, TaskChange change, RequestAudience audience, ResultTask action) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(audience, "audience");
        // The ScheduleEditTask built here takes change before audience and runs inside
        // runInTransaction.
        return (TvTask) this.runInTransaction(new ScheduleEditTask(this, id, change, action, audience));
    }

    public final TvTask updateTaskNow(String id, TaskChange change, RequestAudience audience, ResultTask action) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(audience, "audience");
        // Unlike updateTask, this uses the constructor that takes audience before change and runs
        // without the SwitchedTask wrapper.
        ScheduleEditTask edit = new ScheduleEditTask(this, id, audience, change, action);
        return (TvTask)this.transactions.runWithTimeout(10000L, edit);
    }

    public final Channel findChannel(TvTask task, RequestAudience audience) {
        ChannelGate gate = this.channels;

        Intrinsics.checkNotNullParameter(audience, "audience");

        ChannelAccess editor = gate.channels;

        LibraryDatabase store = editor.library.getDatabase();
        PinStatus pins = editor.parental.getStatus();
        Intrinsics.checkNotNullParameter(store, "store");

        // The lookup uses the parental PIN status together with the library database, the task and
        // the audience.
        return HttpUtils.createProgramRepository(store, pins, task, audience).channelFor(task);
    }

    public final Long computeNextStart(RecordingRule rule) {
        long longValue = ((Number)this.clock.call()).longValue();
        if (rule.isEnabled()) {
            // The next time after now, from the rule's set of days, time of day, zone and first
            // date.
            return NightlySchedule.nextScheduledTime(longValue, CollectionsKt.toSet(rule.getDays()), rule.getTime(), rule.getZone(), rule.getFirstDate());
        }

        return null;
    }

    // The same calls under the names the web panel's and the agent's handlers use.

    public final TvTask channelGate(String id, RequestAudience audience) {
        return getTaskWithChannel(id, audience);
    }

    /** The recording with this id, its channel as the audience may see it (getTaskWithChannel). */
    public final TvTask find(String id, RequestAudience audience) {
        return getTaskWithChannel(id, audience);
    }

    public final RecordingRule findRule(String id, RequestAudience audience) {
        return getRule(id, audience);
    }

    public final Long nextStartOf(RecordingRule rule) {
        return computeNextStart(rule);
    }

    public final RulePage listRules(int page, RequestAudience audience) {
        return recordingPage(page, audience);
    }

    public final TvTask update(String id, TaskChange change, RequestAudience audience, ResultTask action) {
        return updateTask(id, change, audience, action);
    }

    public static String revisionOf(TvTask task) {
        return taskKey(task);
    }

    /** Cancels a task or stops a running recording whatever its revision, on the OPEN panel (the agent's task.cancel). */
    public final TaskResult cancelTask(String id, RequestAudience audience, ResultTask cancellation) {
        // flags is 20, which is 16 | 4, so the panel is OPEN and kind is null. Bit 8 is clear, so
        // cancellation stays the action.
        return createRecording(this, id, audience, null, cancellation, null, 20);
    }

    /** Cancels a task, or asks a running recording to stop (createRecording's other name). */
    public static TaskResult cancel$default(RecordingProvider provider, String id, RequestAudience audience, String revision, ResultTask action, PanelKind panelKind, int flags) {
        return createRecording(provider, id, audience, revision, action, panelKind, flags);
    }

    public static TaskResult createRecording$default(RecordingProvider provider, String id, RequestAudience audience, String revision, ResultTask action, PanelKind panelKind, int flags) {
        return createRecording(provider, id, audience, revision, action, panelKind, flags);
    }

    public static TaskPage listRecordings$default(RecordingProvider provider, int offset, TaskFilter filter, RequestAudience audience, int limit, PanelKind panelKind, int flags) {
        return tasksPage(provider, offset, filter, audience, limit, panelKind, flags);
    }

    /** Deletes a finished recording with its files (startRecording's other name). */
    public final TaskResult deleteRecording(String id, String revision, RequestAudience audience, ResultTask action) throws IOException, ProviderException {
        return startRecording(id, revision, audience, action);
    }

    /** Schedules a reminder now, under the edits lock of the caller. */
    public final TvTask scheduleNow(ScheduleRequest request, RequestAudience audience, ResultTask action) {
        return (TvTask) new ScheduleTask(this, request, audience, action, 0).call();
    }

    /**
     * Deletes a recording rule whose revision is still the given one; its pending recordings are
     * cancelled and the rules are planned again.
     */
    public final void delete(String id, String revision, RequestAudience audience, ResultTask action) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The lookup, both checks, the action, the delete, the cancellation and the replanning all
        // run inside one runInTransaction call.
        runInTransaction(() -> {
            RecordingRule rule = getRule(id, audience);
            if (rule == null) {
                throw new IllegalStateException("recording_not_found");
            }
            // A null revision skips the conflict check.
            if (revision != null && !revision.equals(rule.getRevision())) {
                throw new IllegalStateException("recording_conflict");
            }
            // The action runs after both checks and before anything is deleted, so an action that
            // throws leaves the rule in place.
            action.call();
            this.database.getStore().deleteRecordingRule(id);
            // This still works after the row is gone, because cancelPendingForRule matches tasks
            // by ruleId.
            cancelPendingForRule(id);
            resetRules();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Tasks a remote caller read: their channels are looked up for that caller, as syncIfRemote does. */
    public final void markAccessed(List tasks, RequestAudience audience) {
        for (Object task : tasks) {
            // For audiences other than REMOTE the loop does nothing.
            syncIfRemote(this, (TvTask) task, audience);
        }
    }

    public final void markSeen(List tasks) {
        // REMOTE is fixed here, so every task in the list gets a channel lookup.
        markAccessed(tasks, RequestAudience.REMOTE);
    }

    public final Channel resolveChannel(String sourceId, String channelId, RequestAudience audience) {
        return getChannel(sourceId, channelId, audience);
    }

    public final MultiTask reminders(RequestAudience audience) {
        return createObserver(audience);
    }

    public final Channel channelFor(TvTask task, RequestAudience audience) {
        return findChannel(task, audience);
    }

    public static void checkWindow(long start, long end, long now) {
        checkRecordingWindow(start, end, now);
    }

    /** The same as runInTransaction. */
    public final Object runBlocking(ResultTask action) {
        return runInTransaction(action);
    }

    /** The same as runInTransaction. */
    public final Object submit(ResultTask action) {
        return runInTransaction(action);
    }
}
