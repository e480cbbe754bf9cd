package app.core

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.BaseBundle
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.SparseIntArray
import android.view.KeyEvent
import androidx.appcompat.widget.SearchView
import bg.orbit.tv.MainActivity
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ConcurrentHashMap
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.coroutineContext

class DataHolder {
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    companion object {
        @JvmStatic
        fun commit(holder: DataHolder, snapshot: MediaFormatSnapshot) {
            for (entry in HashMap<Any?, Any?>(holder.first as Map<*, *>).entries) {
                if (entry.key != null) {
                    throw ClassCastException()
                }
                val keys = entry.value as List<*>
                if (filterKeys(snapshot, keys) != filterKeys(holder.second as MediaFormatSnapshot, keys)) {
                    throw NullPointerException()
                }
            }
            holder.second = snapshot
        }

        @JvmStatic
        fun filterKeys(snapshot: MediaFormatSnapshot, keys: List<*>): MediaFormatSnapshot {
            val values = snapshot.values
            val map = HashMap(values)
            val wanted = HashSet<Any?>(keys)
            for (key in values.keys) {
                if (!wanted.contains(key)) {
                    map.remove(key)
                }
            }
            return MediaFormatSnapshot(map)
        }

        // Counts completed blocks of blockSize, plus one when the last partial block would fill with one more item.
        @JvmStatic
        fun countBlocks(count: Int, blockSize: Int): Int {
            var filled = 0
            var blocks = 0
            for (index in 0 until count) {
                filled++
                if (filled == blockSize) {
                    blocks++
                    filled = 0
                } else if (filled > blockSize) {
                    blocks++
                    filled = 1
                }
            }
            return if (filled > 0 && filled + 1 == blockSize) blocks + 1 else blocks
        }
    }

    fun insertSeries(series: CatalogItem) {
        val db = this.first as LibraryDatabase
        require(series.kind == ItemType.SERIES) { "Failed requirement." }
        val length = series.id.length
        require(length in 1..512) { "Failed requirement." }
        require(!series.sourceId.isBlank() && series.id.startsWith("${series.sourceId}:", false)) { "Failed requirement." }
        requireNotNull(db.getSource(series.sourceId)) { "Failed requirement." }
        val writableDatabase = db.writableDatabase
        val contentValues = ContentValues()
        contentValues.put("series_id", series.id)
        contentValues.put("source_id", series.sourceId)
        contentValues.put(
            "entry",
            (this.second as AesGcmCodec).encryptText(SourceResolver.gsonInstance.toJson(series))
        )
        writableDatabase.insertWithOnConflict(
            "series_entries",
            null,
            contentValues,
            5
        )
    }

    fun queryWatchRecords(list: List<String>?): List<MediaWatchState> {
        if (list != null && list.isEmpty()) {
            return emptyList()
        }
        if (list != null && list.size > 500) {
            val chunks = list.chunked(500)
            val records = ArrayList<MediaWatchState>()
            for (chunk in chunks) {
                records.addAll(queryWatchRecords(chunk))
            }
            return records
        }
        val readableDatabase = (this.first as LibraryDatabase).readableDatabase
        val rawQuery = readableDatabase.rawQuery(
            "SELECT id,position,duration,completed,updated FROM media_watch" +
                (if (list == null) "" else " WHERE id IN (" + list.joinToString(",") { "?" } + ")"),
            list?.toTypedArray()
        )
        return rawQuery.use {
            buildList {
                while (it.moveToNext()) {
                    val id = it.getString(0)
                    val position = it.getLong(1)
                    val duration = it.getLong(2)
                    val completed = it.getInt(3) != 0
                    val updated = it.getLong(4)
                    add(MediaWatchState(id, position, duration, completed, updated))
                }
            }
        }
    }

    fun runWithTimeout(timeoutMillis: Long, task: ResultTask): Any? {
        if ((this.second as ResultTask).call() as Boolean) {
            return task.call()
        }
        val futureTask = FutureTask<Any?>(CallableAdapter(0, task))
        val executor = this.first as Executor
        executor.execute(futureTask)
        try {
            return futureTask.get(timeoutMillis, TimeUnit.MILLISECONDS)
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        } catch (e: Exception) {
            futureTask.cancel(false)
            throw e
        }
    }

    fun querySeriesByEpisodes(episodeIds: List<String>): Map<String, CatalogItem> {
        if (episodeIds.isEmpty()) {
            return emptyMap()
        }
        if (episodeIds.size > 500) {
            val chunks = episodeIds.chunked(500)
            val entries = ArrayList<Map.Entry<String, CatalogItem>>()
            for (chunk in chunks) {
                entries.addAll(querySeriesByEpisodes(chunk).entries)
            }
            return entries.associateBy({ it.key }, { it.value })
        }
        val readableDatabase = (this.first as LibraryDatabase).readableDatabase
        val inValue = episodeIds.joinToString(",") { "?" }
        val rawQuery = readableDatabase.rawQuery(
            "SELECT m.episode_id,e.entry FROM series_members m JOIN series_entries e ON e.series_id=m.series_id WHERE m.episode_id IN (" + inValue + ")",
            episodeIds.toTypedArray()
        )
        return rawQuery.use {
            buildMap {
                while (it.moveToNext()) {
                    val episodeId = it.getString(0)
                    val json = (this@DataHolder.second as AesGcmCodec).decryptToString(it.getBlob(1))
                    val entry: CatalogItem = SourceResolver.gsonInstance.fromJson(json, TypeToken(CatalogItem::class.java))
                    put(episodeId, entry)
                }
            }
        }
    }

    fun reset() {
        this.first = null
        this.second = null
    }

    fun snapshot(): List<Any?> {
        if ((this.first as ArrayList<*>).isEmpty()) {
            return Collections.EMPTY_LIST
        }
        synchronized(this.first as ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            return ArrayList(this.first as ArrayList<Any?>)
        }
    }

    @Synchronized
    fun unmodifiableView(): Map<*, *> {
        if (this.second as Map<*, *>? == null) {
            this.second = Collections.unmodifiableMap(HashMap<Any?, Any?>(this.first as Map<*, *>))
        }
        return this.second as Map<*, *>
    }

    fun clearSparse() {
        (this.first as SparseIntArray).clear()
    }

    override fun toString(): String {
        return when (this.kind) {
            5 -> (this.second as AsyncCall).toString()
            else -> super.toString()
        }
    }

    fun hasPermission(ky: ChannelKey, permission: String): Boolean {
        val context = this.first as Context
        val pid = ky.position
        val granted = if (pid < 0) {
            context.packageManager.checkPermission(permission, ky.label) == 0
        } else {
            context.checkPermission(permission, pid, ky.group) == 0
        }
        if (granted) {
            return true
        }
        return false
    }

    fun insertEpisodeLink(value: SeriesMember) {
        val ids = value.seriesId.length
        require(ids in 1..512) { "Failed requirement." }
        val length = value.episodeId.length
        require(length in 1..512) { "Failed requirement." }
        val writableDatabase = (this.first as LibraryDatabase).writableDatabase
        val contentValues = ContentValues()
        contentValues.put("series_id", value.seriesId)
        contentValues.put("episode_id", value.episodeId)
        writableDatabase.insertWithOnConflict(
            "series_members",
            null,
            contentValues,
            4
        )
    }

    fun replaceSeriesEpisodes(seriesId: String, episodes: List<CatalogItem>) {
        val writableDatabase = (this.first as LibraryDatabase).writableDatabase
        writableDatabase.beginTransaction()
        try {
            writableDatabase.delete("series_members", "series_id=?", arrayOf(seriesId))
            val hashSet = HashSet<String>()
            val arrayList = ArrayList<CatalogItem>()
            val iterator = episodes.iterator()
            while (iterator.hasNext()) {
                val mediaEntry2 = iterator.next()
                if (hashSet.add(mediaEntry2.id)) {
                    arrayList.add(mediaEntry2)
                }
            }
            for (aw in arrayList) {
                writableDatabase.delete(
                    "series_members",
                    "episode_id=? AND series_id<>?",
                    arrayOf(aw.id, seriesId)
                )
                insertEpisodeLink(SeriesMember(seriesId, aw.id))
            }
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    fun runOrPost(task: ResultTask) {
        if ((this.second as ResultTask).call() as Boolean) {
            task.call()
            return
        }
        val executor = this.first as Executor
        executor.execute { task.call() }
    }

    fun saveWatchRecord(fz: MediaWatchState) {
        val length = fz.id.length
        if (length < 1 || length >= 513) {
            throw IllegalArgumentException("Failed requirement.")
        }
        if (fz.position < 0L || fz.duration < 0L) {
            throw IllegalArgumentException("Failed requirement.")
        }
        val writableDatabase = (this.first as LibraryDatabase).writableDatabase
        val contentValues = ContentValues()
        contentValues.put("id", fz.id)
        contentValues.put("position", fz.position)
        contentValues.put("duration", fz.duration)
        val completed: Int = if (fz.isCompleted) 1 else 0
        contentValues.put("completed", completed)
        contentValues.put("updated", fz.updated)
        writableDatabase.insertWithOnConflict(
            "media_watch",
            null,
            contentValues,
            5
        )
    }

    fun releaseIfMatches(id: Long) {
        @Suppress("UNCHECKED_CAST")
        val reference = this.first as AtomicReference<ReaderClaim?>
        val lease = reference.get()
        if (lease != null && lease.id == id) {
            do {
                if (reference.compareAndSet(lease, null)) {
                    return
                }
            } while (reference.get() === lease)
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /** The library database of the store made from it; the stores' callers read it as a field. */
    @JvmField
    var database: LibraryDatabase? = null

    constructor(database: LibraryDatabase) {
        this.kind = 28
        this.first = database
        this.second = AesGcmCodec()
        this.database = database
    }

    /** The watch record, series row and episode link writes under the sync's names. */
    fun recordProgress(state: MediaWatchState) = saveWatchRecord(state)

    fun saveSeriesMember(member: SeriesMember) = insertEpisodeLink(member)

    fun saveSeriesEntry(entry: CatalogItem) = insertSeries(entry)

    constructor(executor: Executor, here: ResultTask) {
        this.kind = 19
        this.first = executor
        this.second = here
    }

    constructor(bs: ByteArray) {
        this.kind = 26
        this.first = bs
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                val stream = ByteArrayOutputStream(512)
                this.first = stream
                this.second = DataOutputStream(stream)
            }
            7 -> {
                this.first = HashMap<Any?, Any?>()
                this.second = MediaFormatSnapshot.EMPTY
            }
            16 -> {
                this.first = ArrayList<Any?>()
                this.second = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            18 -> {
                this.first = SparseIntArray()
                this.second = SparseIntArray()
            }
            20 -> {
                this.first = HashMap<Any?, Any?>()
            }
            23 -> {
                this.first = AtomicReference<Any?>(null)
                this.second = AtomicLong()
            }
            else -> {
                this.first = ConcurrentHashMap<Any, Any>()
                this.second = ConcurrentHashMap<Any, Any>()
            }
        }
    }

    constructor(context: Context) {
        this.kind = 29
        this.second = null
        this.first = context
    }

    constructor(colors: ArrayList<*>, stops: ArrayList<*>) {
        this.kind = 17
        val size = colors.size
        this.first = IntArray(size)
        this.second = FloatArray(size)
        for (index in 0 until size) {
            (this.first as IntArray)[index] = colors[index] as Int
            (this.second as FloatArray)[index] = stops[index] as Float
        }
    }

    constructor(startColor: Int, endColor: Int) {
        this.kind = 17
        this.first = intArrayOf(startColor, endColor)
        this.second = floatArrayOf(0.0f, 1.0f)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 17
        this.first = intArrayOf(startColor, centerColor, endColor)
        this.second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    constructor(activity: MainActivity) {
        this.kind = 25
        this.second = activity
        this.first = LinkedHashMap<Any?, Any?>()
    }
}
