/*
 * Serves directory listings of a backup destination page by page and keeps an open cursor for each
 * unfinished listing under a string token. readPage either takes the cursor for a token or opens
 * the directory chain and builds a new cursor, collects up to PAGE_SIZE visible entries, and then
 * closes the cursor or stores it with a fresh timestamp. A stored cursor expires after
 * TIMEOUT_NANOS without use; expired cursors are evicted by readPage and by a cleanup task that
 * reschedules itself only while cursors remain. Access to the cursor map is synchronized on this
 * manager.
 */
package app.core

import android.content.Context
import java.io.Closeable
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Owns backup browsing sessions. Idle cursor cleanup is scheduled only when cursors exist.
 */
internal class BackupSessionManager(private val context: Context) : Closeable {
    /**
     * One scheduler thread that may time out after 30 idle seconds, so no thread stays alive while
     * no cleanup is pending.
     */
    private val executor = ScheduledThreadPoolExecutor(1, NamedThreadFactory(4)).apply {
        setKeepAliveTime(30L, TimeUnit.SECONDS)
        allowCoreThreadTimeOut(true)
    }
    private val closed = AtomicBoolean(false)
    /**
     * Null means no cleanup is scheduled; scheduleCleanup relies on this to avoid scheduling
     * twice.
     */
    private var cleanupTask: ScheduledFuture<*>? = null
    /**
     * A cursor is removed while a page is read and put back afterwards, so keys.first() is always
     * the least recently stored cursor.
     */
    private val cursors = LinkedHashMap<String, ArchiveWriter>()

    @Throws(IOException::class)
    internal fun readPage(
        destination: RecordingDestination,
        relativePath: List<String>,
        token: String?,
        allow: (String) -> Boolean
    ): PageData {
        return synchronized(this) {
            check(!closed.get())
            evictExpiredCursors()
            // A new listing gets a random id, and a continuing listing keeps its token, so next
            // stays the same across its pages.
            val cursorId = token ?: UUID.randomUUID().toString()
            val cursor = if (token != null) {
                // An unknown or expired token throws backup_cursor_expired.
                cursors.remove(token) ?: throw IllegalArgumentException("backup_cursor_expired")
            } else {
                // Example: with 16 cursors stored, the oldest is closed before a new one is
                // opened, so at most 16 stay stored.
                while (cursors.size >= MAX_CURSORS) {
                    val oldest = cursors.keys.first()
                    cursors.remove(oldest)?.close()
                }
                val handles = openDirectories(destination, relativePath)
                try {
                    ArchiveWriter(destination, relativePath.toList(), handles, handles.last().listFiles(), Converter { allow(it as String) })
                } catch (error: Exception) {
                    // If building the cursor fails, the handles opened for it are closed in
                    // reverse order.
                    handles.asReversed().forEach { runCatching { it.close() } }
                    throw error
                }
            }
            try {
                // A token is tied to the destination and path it was opened for; a mismatch
                // throws, and the catch closes the cursor.
                if (cursor.destination != destination || cursor.files != relativePath) throw IllegalArgumentException("backup_cursor_changed")
                val items = ArrayList<RecordingEntry>(PAGE_SIZE)
                var scanned = 0
                // Example: if the first 400 entries are all dot-names, the page comes back empty
                // with a next token, because scanning stops at SCAN_LIMIT while entries remain.
                while (items.size < PAGE_SIZE && scanned < SCAN_LIMIT && cursor.entries.hasNext()) {
                    check(!Thread.currentThread().isInterrupted)
                    val entry = cursor.entries.next() as RecordingEntry
                    scanned += 1
                    // Continuation pages keep using the filter the cursor was opened with.
                    if (!entry.symbolicLink && !entry.name.startsWith('.') && entry.name.length <= 255 &&
                        (entry.directory || cursor.filter(entry.name))
                    ) {
                        // Directories skip the filter; symbolic links, dot-names and names over
                        // 255 characters are always left out.
                        items += entry
                    }
                }
                val next = if (cursor.entries.hasNext()) cursorId else null
                // True only when the deepest opened directory holds backup.orbit as a plain entry.
                val hasThumbnails = (cursor.closeables.last() as HttpSession).openFile("backup.orbit")?.let { entry -> !entry.directory && !entry.symbolicLink } == true
                // A close during the read makes the page fail and the cursor close instead of
                // going back into a map being torn down.
                check(!closed.get())
                if (next == null) {
                    cursor.close()
                } else {
                    cursor.lastUsedNanos = System.nanoTime()
                    cursors[cursorId] = cursor
                    scheduleCleanup()
                }
                return PageData(items, next, hasThumbnails)
            } catch (error: Exception) {
                cursor.close()
                throw error
            }
        }
    }

    override fun close() {
        // compareAndSet lets the teardown run once; later calls return at once.
        if (!closed.compareAndSet(false, true)) return
        // The task is queued before shutdown, so the executor still runs it.
        executor.execute {
            cleanupTask?.cancel(false)
            cleanupTask = null
            synchronized(this) {
                cursors.values.forEach { runCatching(it::close) }
                cursors.clear()
            }
        }
        executor.shutdown()
    }

    internal fun closeCursor(id: String) = synchronized(this) { cursors.remove(id)?.close() }

    private fun evictExpiredCursors() {
        // A cursor idle for more than 120 seconds is closed and removed; System.nanoTime
        // differences do not follow wall-clock changes.
        cursors.filterValues { System.nanoTime() - it.lastUsedNanos > TIMEOUT_NANOS }.keys.toList().forEach { id ->
            cursors.remove(id)?.close()
        }
    }

    private fun scheduleCleanup() {
        if (cleanupTask != null || cursors.isEmpty() || closed.get()) return
        cleanupTask = executor.schedule(cleanupRunnable, CLEANUP_INTERVAL_SECONDS, TimeUnit.SECONDS)
    }

    private val cleanupRunnable = Runnable {
        synchronized(this) {
            // Cleared first so that the scheduleCleanup call below can schedule the next run.
            cleanupTask = null
            evictExpiredCursors()
            if (cursors.isNotEmpty() && !closed.get()) scheduleCleanup()
        }
    }

    /** Called from Java too (the export and restore jobs), so it keeps its plain JVM name. */
    @JvmName("useDirectories")
    internal fun <R> useDirectories(
        destination: RecordingDestination,
        relativePath: List<String>,
        block: (HttpSession) -> R
    ): R {
        val directories = openDirectories(destination, relativePath)
        return try {
            // The deepest directory is passed to block; afterwards every handle is closed, deepest
            // first, and failures to close are ignored.
            block(directories.last())
        } finally {
            directories.asReversed().forEach { runCatching { it.close() } }
        }
    }

    private fun openDirectories(destination: RecordingDestination, relativePath: List<String>): ArrayList<HttpSession> {
        check(!closed.get())
        // At most 16 segments and 4096 characters across all segments.
        require(relativePath.size <= MAX_PATH_SEGMENTS)
        require(relativePath.sumOf { segment -> segment.length } <= MAX_PATH_LENGTH)
        val directories = ArrayList<HttpSession>(relativePath.size + 1)
        try {
            var current = BackupDirectoryFactory.openSession(context, destination)
            directories += current
            relativePath.forEach { segment ->
                HttpSession.validateFilename(segment)
                // Each segment must exist as a directory that is not a symbolic link before it is
                // entered.
                require(current.openFile(segment)?.let { it.directory && !it.symbolicLink } == true)
                current = current.openSubdirectory(segment, false) as HttpSession
                directories += current
            }
            return directories
        } catch (error: Exception) {
            directories.asReversed().forEach { runCatching { it.close() } }
            throw error
        }
    }

    private companion object {
        const val MAX_CURSORS = 16
        const val PAGE_SIZE = 40
        const val SCAN_LIMIT = 400
        const val TIMEOUT_NANOS = 120_000_000_000L
        const val CLEANUP_INTERVAL_SECONDS = 30L
        const val MAX_PATH_SEGMENTS = 16
        const val MAX_PATH_LENGTH = 4096
    }
}
