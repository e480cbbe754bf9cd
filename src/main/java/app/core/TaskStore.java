package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Persistence for scheduled tasks and recording rules. Each task row keeps the fields
 * needed for querying (id, start, kind) in their own columns; the full object is stored
 * as an encoded BLOB.
 */
public final class TaskStore extends SQLiteOpenHelper {
    /** Per-thread list of change notifications queued within an open transaction, run after commit. */
    public static final ThreadLocal transactionState = new ThreadLocal();
    public final AesGcmCodec codec;
    public final Codec jsonMapper;
    public final Converter readStore;
    /** Sweep events by time; at the same moment an end (-1) comes before a start (+1). */
    private static final Comparator<Pair> SWEEP_ORDER = Comparator.comparing((Pair event) -> (Long) event.getFirst())
            .thenComparing(event -> (Integer) event.getSecond());

    public TaskStore(Context context, Converter reader) {
        // Schema version 3. onUpgrade applies each step whose version boundary is crossed.
        super(context, "orbit-tasks.db", null, 3);
        this.codec = new AesGcmCodec();
        this.jsonMapper = new Codec();
        this.readStore = reader;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tasks(id TEXT PRIMARY KEY, start INTEGER NOT NULL, kind TEXT NOT NULL, payload BLOB NOT NULL)");
        // Serves lookups that filter by kind and order by start descending, with id as the
        // tie-breaker.
        db.execSQL("CREATE INDEX tasks_kind_start ON tasks(kind,start DESC,id)");
        // Fresh installs create the rules table here; older installs get it from onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS recording_rules(" +
                "id TEXT PRIMARY KEY,payload BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The recording_rules table is created in onCreate for fresh installs and here
        // for upgraded installs.
        if (oldVersion < 2 && newVersion >= 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS recording_rules(" +
                    "id TEXT PRIMARY KEY,payload BLOB NOT NULL)");
        }
        if (oldVersion < 3 && newVersion >= 3) {
            // v3 moves the task kind into its own column: backfill it from each decoded
            // payload, then index (kind, start).
            db.execSQL("ALTER TABLE tasks ADD COLUMN kind TEXT NOT NULL DEFAULT ''");
            SQLiteStatement update = db.compileStatement("UPDATE tasks SET kind=? WHERE id=?");
            try (Cursor tasks = db.rawQuery("SELECT id,payload FROM tasks", null)) {
                while (tasks.moveToNext()) {
                    // Every stored payload is decrypted and parsed. An exception here escapes
                    // onUpgrade, and SQLiteOpenHelper then rolls the upgrade back.
                    TvTask task = (TvTask) jsonMapper.fromJson(codec.decryptToString(tasks.getBlob(1)), new TypeToken<>(TvTask.class));
                    update.bindString(1, task.getKind().name());
                    update.bindString(2, tasks.getString(0));
                    update.executeUpdateDelete();
                    // The statement is reused for every row, so the bindings are cleared between
                    // rows.
                    update.clearBindings();
                }
            } finally {
                update.close();
            }
            // The index is built only after every row's kind is filled in.
            db.execSQL("CREATE INDEX tasks_kind_start ON tasks(kind,start DESC,id)");
        }
    }

    /** All scheduled tasks, newest start first. */
    public List loadTasks() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT payload FROM tasks ORDER BY start DESC", null)) {
            List out = CollectionsKt.createListBuilder();
            while (c.moveToNext()) out.add(jsonMapper.fromJson(codec.decryptToString(c.getBlob(0)),
                    new TypeToken<>(TvTask.class)));
            return CollectionsKt.build(out);
        }
    }

    /** {@link #getKnownIds}, under the channel-move caller's name: the channel keys tasks and rules refer to. */
    public Set<String> channelIds() {
        return getKnownIds();
    }

    /** {@link #runInTransaction}, under the channel-move caller's name for a batch of rewrites. */
    public Object update(ResultTask body) {
        return runInTransaction(body);
    }

    /** Keys referenced by saved tasks and recording rules. */
    public Set<String> getKnownIds() {
        List tasks = loadTasks();
        ArrayList taskKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
        for (Object task : tasks) {
            taskKeys.add(((TvTask) task).getSource().getKey());
        }
        List rules = loadRecordingRules();
        ArrayList ruleKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rules, 10));
        for (Object rule : rules) {
            ruleKeys.add(((RecordingRule) rule).getSource().getKey());
        }
        // Keys shared by a task and a rule collapse into one set entry.
        return CollectionsKt.toSet(CollectionsKt.plus(taskKeys, ruleKeys));
    }

    /**
     * Whether fewer than two other active recordings overlap at any moment of [task]'s
     * time span.
     */
    public boolean canRunTask(TvTask task) {
        List others;
        // Only RECORD tasks that start before this task ends and less than 8 h (28,800,000 ms)
        // before it starts are read. For a start at 20:00 the lower bound is 12:00, exclusive. A
        // recording that began earlier is not counted.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT payload FROM tasks WHERE kind=? AND start<? AND start>?",
                new String[]{ReminderKind.RECORD.name(), String.valueOf(task.getEnd()), String.valueOf(task.getStart() - 8 * 3_600_000L)})) {
            List candidates = CollectionsKt.createListBuilder();
            while (c.moveToNext()) candidates.add(jsonMapper.fromJson(codec.decryptToString(c.getBlob(0)), new TypeToken<>(TvTask.class)));
            others = CollectionsKt.build(candidates);
        }
        ArrayList<TvTask> overlapping = new ArrayList<>();
        for (Object item : others) {
            TvTask other = (TvTask) item;
            // Excludes this task by id and keeps only active RECORD tasks whose span truly
            // overlaps [start, end).
            if (!Intrinsics.areEqual(other.getId(), task.getId()) && other.getKind() == ReminderKind.RECORD
                    && LoadStates.activeStates.contains(other.getState()) && other.getStart() < task.getEnd()
                    && other.getEnd() > task.getStart()) {
                overlapping.add(other);
            }
        }
        // Sweep: each overlapping recording adds +1 at its (clipped) start and -1 at its end.
        ArrayList events = new ArrayList<>();
        for (TvTask other : overlapping) {
            // Starts are clipped to this task's start, so a recording already running counts from
            // the first moment.
            Pair begin = new Pair(Math.max(other.getStart(), task.getStart()), 1);
            CollectionsKt.addAll(events, CollectionsKt.listOf(new Pair[]{begin, new Pair(other.getEnd(), -1)}));
        }
        int active = 0;
        for (Pair event : (List<Pair>) CollectionsKt.sortedWith(events, SWEEP_ORDER)) {
            active += ((Number) event.getSecond()).intValue();
            // Two others running at once plus this task would make three. Example: A 19:00–21:00,
            // B 20:30–22:00, task 20:00–22:00 gives +1 at 20:00 and +1 at 20:30, reaching 2, so
            // the task is rejected.
            if (active >= 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Look up a single task by ID. Decodes and parses the BLOB; returns null if absent.
     */
    public TvTask queryTask(SQLiteDatabase db, String taskId) {
        try (Cursor c = db.rawQuery("SELECT payload FROM tasks WHERE id=?", new String[]{taskId})) {
            return c.moveToFirst() ? (TvTask) jsonMapper.fromJson(codec.decryptToString(c.getBlob(0)), new TypeToken<>(TvTask.class)) : null;
        }
    }

    public TvTask findTaskById(String id) {
        SQLiteDatabase db = getReadableDatabase();
        return queryTask(db, id);
    }

    /**
     * One page of tasks, newest first, up to 81 rows. [type] narrows to a single reminder
     * kind; null mixes them all.
     */
    public List loadTasksPage(int offset, int limit, ReminderKind type) {
        // offset must be in 0..1,000,000 and limit in 1..81.
        if (offset < 0 || offset > 1_000_000 || limit < 1 || limit > 81) throw new IllegalArgumentException("Failed requirement.");
        String where = type == null ? "" : "WHERE kind=?";
        List args = CollectionsKt.createListBuilder();
        if (type != null) args.add(type.name());
        // Limit and offset come after the optional kind, matching the order of the ? placeholders.
        args.add(String.valueOf(limit));
        args.add(String.valueOf(offset));
        String[] values = (String[]) CollectionsKt.build(args).toArray(new String[0]);
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT payload FROM tasks " + where + " ORDER BY start DESC,id LIMIT ? OFFSET ?", values)) {
            List out = CollectionsKt.createListBuilder();
            while (c.moveToNext()) out.add(jsonMapper.fromJson(codec.decryptToString(c.getBlob(0)),
                    new TypeToken<>(TvTask.class)));
            return CollectionsKt.build(out);
        }
    }

    /** Insert or replace a task by id and notify the listener once the change is committed. */
    public void saveTask(TvTask task) {
        // A store built without a reader rejects writes.
        if (readStore == null) throw new IllegalStateException("a task store opened for reading was written");
        SQLiteDatabase db = getWritableDatabase();
        TvTask previous;
        db.beginTransaction();
        try {
            // The read happens inside the same transaction as the write, so the comparison and the
            // replace go together.
            previous = queryTask(db, task.getId());
            // Write only when the stored task differs.
            if (!Intrinsics.areEqual(previous, task)) {
                ContentValues v = new ContentValues();
                v.put("id", task.getId());
                v.put("start", task.getStart());
                v.put("kind", task.getKind().name());
                v.put("payload", codec.encryptText(jsonMapper.toJson(task)));
                db.insertWithOnConflict("tasks", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // An unchanged task sends no notification. previous is null for a new task.
        if (Intrinsics.areEqual(previous, task)) return;
        var signpost = new TaskChangeNotice(previous, task, readStore);
        // Inside runInTransaction the notification waits in that thread's list until after commit.
        // Outside it, the notification runs immediately.
        var deferred = (List) transactionState.get();
        if (deferred != null) deferred.add(signpost);
        else signpost.call();
    }

    /** Persist a recording rule in its own table. */
    public void saveRecordingRule(RecordingRule rule) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", rule.getId());
        values.put("payload", codec.encryptText(jsonMapper.toJson(rule)));
        // A rule is replaced by id with no transaction and no change notification.
        db.insertWithOnConflict("recording_rules", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** {@link #saveRecordingRule}, under the rule save's name: a rule with the same id is replaced. */
    public void insert(RecordingRule rule) {
        saveRecordingRule(rule);
    }

    /** Decode one page of recording rules, ordered by id. */
    public List loadRecordingRulesPage(int offset, int limit) {
        if (offset < 0 || offset > 1_000_000 || limit < 1 || limit > 81) throw new IllegalArgumentException("Failed requirement.");
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT payload FROM recording_rules ORDER BY id LIMIT ? OFFSET ?",
                new String[]{String.valueOf(limit), String.valueOf(offset)})) {
            List rules = CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                rules.add(jsonMapper.fromJson(codec.decryptToString(cursor.getBlob(0)), new TypeToken<>(RecordingRule.class)));
            }
            return CollectionsKt.build(rules);
        }
    }

    /** Decode every recording rule, ordered by id. */
    public List loadRecordingRules() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT payload FROM recording_rules ORDER BY id", null)) {
            List rules = CollectionsKt.createListBuilder();
            while (cursor.moveToNext()) {
                rules.add(jsonMapper.fromJson(codec.decryptToString(cursor.getBlob(0)), new TypeToken<>(RecordingRule.class)));
            }
            return CollectionsKt.build(rules);
        }
    }

    /** Runs a writing body in one task-store transaction, running queued notifications after commit. */
    public Object runInTransaction(ResultTask body) {
        ThreadLocal local = transactionState;
        // A nested call joins the outer SQLite transaction and its notifications go to the outer
        // list. If this inner part throws, the whole outer transaction rolls back.
        if (local.get() != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                Object result = body.call();
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        }
        var emitted = new ArrayList<ResultTask>();
        local.set(emitted);
        Object result;
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                result = body.call();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // The list is removed even when the body throws, so notifications queued by a failed
            // body never run.
            local.remove();
        }
        // Runs only after commit and outside the transaction. A throwing action stops the ones
        // after it.
        for (var action : emitted) action.call();
        return result;
    }

    /** Under the names other callers use. */
    public TvTask findTask(String id) {
        return findTaskById(id);
    }

    public boolean canSchedule(TvTask task) {
        return canRunTask(task);
    }

    public void save(TvTask task) {
        saveTask(task);
    }

    public List listRules() {
        return loadRecordingRules();
    }

    public List loadAll() {
        return loadTasks();
    }

    /** The same as loadTasksPage. */
    public List queryPage(int offset, int limit, ReminderKind type) {
        return loadTasksPage(offset, limit, type);
    }

    /** Deletes a recording rule by id; whether there was one. */
    public boolean deleteRecordingRule(String id) {
        return getWritableDatabase().delete("recording_rules", "id=?", new String[]{id}) > 0;
    }

    /** Whether a recording fits beside the others (canRunTask under the scheduler's name). */
    public boolean allows(TvTask task) {
        return canRunTask(task);
    }

    /** The same as canRunTask. */
    public boolean isFree(TvTask task) {
        return canRunTask(task);
    }
}
