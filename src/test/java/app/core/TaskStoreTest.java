package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bg.orbit.tv.LibraryChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task store's rules: at most two recordings at once, change notices after commit. */
@RunWith(RobolectricTestRunner.class)
public final class TaskStoreTest {
    static final long H = 3_600_000L;
    static final Channel CHANNEL = new Channel("src:1", "One", "http://127.0.0.1/1.ts", "", "", "",
            Collections.emptyMap(), "src", "", "", 0, "", "", false, false, null);

    final List<LibraryChange> changes = new ArrayList<>();
    TaskStore store;

    static TvTask recording(String id, long start, long end) {
        return new TvTask(id, ReminderKind.RECORD, CHANNEL, "Show " + id, start, end, null, null, null, 0x7000);
    }

    @Before
    public void open() {
        KeyStoreStandIn.install();
        store = new TaskStore(RuntimeEnvironment.getApplication(), change -> changes.add((LibraryChange) change));
    }

    @Test
    public void aThirdOverlappingRecordingIsRefusedButBackToBackIsNot() {
        // One recording starts as the other ends: never two at once, whatever order they are read in.
        store.saveTask(recording("late", 21 * H, 22 * H));
        store.saveTask(recording("early", 19 * H, 21 * H));
        assertTrue(store.canRunTask(recording("c", 20 * H, 22 * H)));
        store.saveTask(recording("b", 20 * H + H / 2, 22 * H));
        assertFalse(store.canRunTask(recording("c", 20 * H, 22 * H)));
        // A finished recording no longer counts.
        store.saveTask(TvTask.copy(store.findTaskById("b"), null, null, 0L, 0L, ItemStatus.COMPLETE, 0L, null, null, null, null, null, 32703));
        assertTrue(store.canRunTask(recording("c", 20 * H, 22 * H)));
    }

    @Test
    public void aSaveIsReadBackAndNoticedOnceOnlyWhenItChanges() {
        TvTask task = recording("a", 19 * H, 21 * H);
        store.saveTask(task);
        store.saveTask(task);
        assertEquals(task, store.findTaskById("a"));
        assertEquals(1, changes.size());
        TaskWrittenEvent event = (TaskWrittenEvent) changes.get(0).details.get(0);
        assertEquals("a", event.id);
        assertEquals(ItemStatus.PENDING, event.state);
        assertNull(store.findTaskById("missing"));
    }

    @Test
    public void noticesWaitForTheCommitAndAreDroppedWhenTheTransactionFails() {
        store.runInTransaction(() -> {
            store.saveTask(recording("a", 19 * H, 21 * H));
            assertTrue(changes.isEmpty());
            return null;
        });
        assertEquals(1, changes.size());
        try {
            store.runInTransaction(() -> {
                store.saveTask(recording("b", 19 * H, 21 * H));
                throw new IllegalStateException("boom");
            });
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(1, changes.size());
        assertNull(store.findTaskById("b"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPageOfMoreThan81IsRefused() {
        store.loadTasksPage(0, 82, null);
    }
}
