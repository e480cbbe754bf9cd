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
import app.core.BlobRecord
import bg.orbit.tv.MainActivity
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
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

/**
 * The library kinds of the app's grab-bag DataHolder, moved here unchanged: Guava's execution
 * sequencer, an image fetcher with transformations, a Mac digest, Media3's DRM session factory,
 * event-message and track-type builders, datatransport's backend registry, a kotlinx.coroutines
 * flow operator and emoji2's glyph check and search-field span watcher.
 */
class DataHolderCopy : AsyncCall, CueSource, ImageFetcher, ValueStream, ByteDigest, SessionFactory {
    val kind: Int
    var first: Any? = null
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

        @JvmStatic
        fun DeleteSpanAtCursor(
            editable: Editable,
            keyEvent: KeyEvent,
            forwardDelete: Boolean
        ): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(
                        selectionStart,
                        selectionEnd,
                        MetadataFontSpan::class.java
                    )
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            if ((forwardDelete && spanStart == selectionStart) || (!forwardDelete && spanEnd == selectionStart) || ((selectionStart > spanStart) && (selectionStart < spanEnd))) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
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
                    val json = (this@DataHolderCopy.second as AesGcmCodec).decryptToString(it.getBlob(1))
                    val entry: CatalogItem = SourceResolver.gsonInstance.fromJson(json, TypeToken(CatalogItem::class.java))
                    put(episodeId, entry)
                }
            }
        }
    }

    fun enqueueCall(f: AsyncCall, executor: Executor): ListenableFuture<*> {
        val taskExecutor = ChainedExecutorTask(TaskState.NOT_RUN)
        taskExecutor.executor = executor
        taskExecutor.owner = this
        val wrapped = DataHolder(5, taskExecutor, f)
        val pending = PendingResult()
        @Suppress("UNCHECKED_CAST")
        val previous = (this.first as AtomicReference<ListenableFuture<*>>).getAndSet(pending)
        val callableTask = CallableTask<Any?>()
        callableTask.runner = FutureCallbackTask(callableTask, wrapped)
        previous.addListener(callableTask, taskExecutor)
        val result = FutureUtils.nonCancelling(callableTask)
        val cleanup = CleanupTask(callableTask, pending, previous, result, taskExecutor, 1)
        result.addListener(cleanup, DirectExecutor.INSTANCE)
        callableTask.addListener(cleanup, DirectExecutor.INSTANCE)
        return result
    }

    @Throws(FetchException::class, FetchIoException::class)
    override fun fetch(uri: Uri, xo: DataSource): Any? {
        val result = (this.first as ImageFetcher).fetch(uri, xo) as Transformer
        @Suppress("UNCHECKED_CAST")
        val specs = this.second as List<Any?>?
        return if (specs != null && !specs.isEmpty()) result.transform(specs) as Transformer else result
    }

    override fun writeByte(value: Byte) {
        (this.second as Mac).update(value)
    }

    override fun call(): ListenableFuture<*> {
        val state = this.first as ChainedExecutorTask
        if (!state.compareAndSet(TaskState.NOT_RUN, TaskState.STARTED)) {
            val cancelled = CancelledFuture.instance
            if (cancelled != null) {
                return cancelled
            }
            return CancelledFuture()
        }
        return (this.second as AsyncCall).call()
    }

    fun reset() {
        this.first = null
        this.second = null
    }

    override fun create(spec: RequestSpec, extras: RequestExtras): ImageFetcher {
        val target = (this.first as CueSource).create(spec, extras)
        return DataHolder(9, target, this.second as List<*>?)
    }

    override fun digest(): ByteArray {
        return (this.second as Mac).doFinal()
    }

    override fun getPlayer(): ImageFetcher {
        val target = (this.first as CueSource).getPlayer()
        return DataHolder(9, target, this.second as List<*>?)
    }

    override fun createSession(
        format: MediaFormat3,
        looper: Looper,
        listener: SessionListener,
        options: PlayerOptions
    ): MediaSession2 {
        return PlayerHandler(
            this.first as Context,
            format,
            listener,
            this.second as ClientConfig,
            options.settings
        )
    }

    fun serializeRecord(record: BlobRecord): ByteArray {
        val dataStream = this.second as DataOutputStream
        val byteStream = this.first as ByteArrayOutputStream
        byteStream.reset()
        return try {
            dataStream.writeBytes(record.key)
            dataStream.writeByte(0)
            dataStream.writeBytes(record.value)
            dataStream.writeByte(0)
            dataStream.writeLong(record.startTime)
            dataStream.writeLong(record.endTime)
            dataStream.write(record.payload)
            dataStream.flush()
            byteStream.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    @Throws(MacException::class)
    override fun writeBytes(bs: ByteArray) {
        try {
            (this.second as Mac).init(SecretKeySpec(bs, this.first as String))
        } catch (e: InvalidKeyException) {
            throw MacException(e)
        }
    }

    fun findBackend(name: String): CctBackendFactory? {
        if (this.second as Map<*, *>? == null) {
            val context = this.first as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<*, *>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.EMPTY_MAP
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val trimmed = part.trim()
                            if (trimmed.isNotEmpty()) {
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            this.second = map
        }
        val className = (this.second as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    override suspend fun transform(mapper: ValueMapper) {
        when (kind) {
            11 -> {
                val scoped = ScopedMapper(mapper, coroutineContext)
                try {
                    (this.first as StartAction).run(scoped)
                } finally {
                    scoped.release()
                }
                (this.second as ValueStream).transform(mapper)
            }
            12 -> {
                val ref = ValueRef()
                (this.first as DataHolder).transform(RefMapper(ref, mapper, this.second as MapperStep))
            }
            else -> {
                val predicateMapper = PredicateMapper(this.second as MapperPredicate, mapper)
                try {
                    (this.first as DataHolder).transform(predicateMapper)
                } catch (e: AbortException) {
                    if (e.owner !== predicateMapper) {
                        throw e
                    }
                }
            }
        }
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

    fun hasGlyphs(charSequence: CharSequence, start: Int, end: Int, request: GlyphRequest): Boolean {
        if (request.glyphState == 0) {
            val factory = this.second as GlyphFactory
            val table = request.metadata()
            val offset = table.fieldOffset(8)
            if (offset != 0) {
                (table.buffer as ByteBuffer).getShort(offset + table.position)
            }
            val holder = factory as TextPaintHolder
            val builders = TextPaintHolder.builders
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            var index = start
            while (index < end) {
                builder.append(charSequence[index])
                index++
            }
            val paint = holder.paint
            val str = builder.toString()
            request.glyphState = if (paint.hasGlyph(str)) {
                2
            } else {
                1
            }
        }
        return request.glyphState == 2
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

    override fun update(bs: ByteArray) {
        (this.second as Mac).update(bs)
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
        val reference = this.first as AtomicReference<Lease?>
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

    override fun update(bs: ByteArray, offset: Int, length: Int) {
        (this.second as Mac).update(bs, offset, length)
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

    @Throws(MacException::class)
    constructor(algorithm: String) {
        this.kind = 22
        this.first = algorithm
        try {
            this.second = Mac.getInstance(algorithm)
        } catch (e: NoSuchProviderException) {
            throw MacException(e)
        } catch (e: NoSuchAlgorithmException) {
            throw MacException(e)
        }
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
            6 -> {
                this.first = AtomicReference(CompletedFuture.NULL)
                this.second = QueueSlot(13)
            }
            7 -> {
                this.first = HashMap<Any?, Any?>()
                this.second = MediaFormatSnapshot.empty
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

    constructor(trackTypes: FrozenList) {
        this.kind = 1
        Checks.checkArgument(!trackTypes.isEmpty())
        Checks.checkArgumentWithMessage(
            "trackTypes must only contain TRACK_TYPE_AUDIO and/or TRACK_TYPE_VIDEO.",
            TrackTypes.audioAndVideo.containsAll(trackTypes)
        )
        this.second = FrozenList.copyOf(trackTypes)
        this.first = FrozenListBuilder(4)
    }

    constructor(source: GlyphSource, config: GlyphConfig, holder: TextPaintHolder) {
        this.kind = 3
        this.first = source
        this.second = holder
    }

    constructor(formats: Array<MediaFormat3>) {
        this.kind = 1
        this.second = ConstantValue(-2)
        val collector: ItemCollector = FrozenListBuilder(4)
        collector.addAllOf(formats)
        this.first = collector
    }

    constructor(formats: List<*>) {
        this.kind = 1
        this.second = ConstantValue(-2)
        val collector: ItemCollector = FrozenListBuilder(4)
        collector.addAllFrom(formats)
        this.first = collector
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

    constructor(view: SearchView.SearchAutoComplete) {
        this.kind = 2
        this.first = view
        val watcher = SpanTextWatcher(view)
        this.second = watcher
        view.addTextChangedListener(watcher)
        if (SpanEditableFactory.instance == null) {
            synchronized(SpanEditableFactory.lock) {
                if (SpanEditableFactory.instance == null) {
                    val factory = SpanEditableFactory()
                    try {
                        SpanEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            SpanEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class stays unset when it cannot be loaded
                    }
                    SpanEditableFactory.instance = factory
                }
            }
        }
        view.setEditableFactory(SpanEditableFactory.instance)
    }

    constructor(activity: MainActivity) {
        this.kind = 25
        this.second = activity
        this.first = LinkedHashMap<Any?, Any?>()
    }
}
