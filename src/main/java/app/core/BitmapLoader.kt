package app.core

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.SearchView
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URI
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 二级缓存：内存 LRU，磁盘为持久层。
 * load() 同步查内存；未命中交给线程池做「读磁盘 → miss 时获取图片字节并写入磁盘 → 按本实例目标尺寸解码」。
 * 去重：inFlight（线程池内同 URL 只排 1 个）+ failedAddresses（失败过的 URL 不再排队）。
 */
class BitmapLoader {
    /** 目标解码尺寸，会被 [setTargetSize] 更新 */
    @JvmField
    var targetWidth = 0
    @JvmField
    var targetHeight = 0

    @JvmField
    var shutdown = false

    @JvmField
    val host: Any?

    @JvmField
    var diskCache: Any? = null
    @JvmField
    var assetSource: Any? = null

    /** 线程池的等待队列 */
    @JvmField
    var taskQueue: Any? = null
    @JvmField
    var executor: Any? = null
    @JvmField
    var mainHandler: Any? = null

    /** 内存 LRU 的 key 前缀 */
    @JvmField
    var keyPrefix: Any? = null

    /** cell → URL（cell 改绑新地址时撤销旧地址的计数） */
    @JvmField
    var requestTracker: Any? = null

    /** 线程池内已排队/运行中的 URL 集合 */
    @JvmField
    val inFlight: Any?
    /** 获取失败过的 URL 集合 */
    @JvmField
    var failedAddresses: Any? = null

    /** The same loader with the byte source given as a Kotlin function (a function reference). */
    constructor(targetSize: Int, host: (String) -> ByteArray?, diskCache: MemoryCache, assetSource: Converter?) :
        this(targetSize, bytesConverter(host), diskCache, assetSource)

    /** The same loader with the byte source and the callback given as Kotlin functions. */
    constructor(targetSize: Int, host: (String) -> ByteArray?, diskCache: MemoryCache, assetSource: (Any?) -> Unit) :
        this(targetSize, bytesConverter(host), diskCache, object : Converter {
            override fun convert(obj: Any?): Any? {
                assetSource(obj)
                return Unit
            }
        })

    constructor(targetSize: Int, host: Converter?, diskCache: MemoryCache, assetSource: Converter?) {
        this.host = host
        this.diskCache = diskCache
        this.assetSource = assetSource
        val queue = LifoRunnableQueue()
        taskQueue = queue
        // Three fixed threads. allowCoreThreadTimeOut lets them exit after 15 s idle.
        executor = ThreadPoolExecutor(
            3,
            3,
            15L,
            TimeUnit.SECONDS,
            @Suppress("UNCHECKED_CAST") (queue as java.util.concurrent.BlockingQueue<Runnable>),
            ThreadFactoryImpl(4, this),
        ).apply { allowCoreThreadTimeOut(true) }
        mainHandler = Handler(Looper.getMainLooper())
        // The trailing NUL separates the counter from the URL, so prefix "1" never matches keys
        // under "12", and instances sharing one cache never read each other's entries.
        keyPrefix = "${(diskCache.idCounter as AtomicInteger).incrementAndGet()}\u0000"
        requestTracker = MultiTask()
        inFlight = LinkedHashSet<String>()
        failedAddresses = LinkedHashSet<String>()
        targetWidth = targetSize
        targetHeight = targetSize
    }

    /**
     * 加载图片的入口：同步查内存缓存；未命中、未失败过且未在途时交给线程池加载。
     *
     * @param address 作为缓存 key 的 URL
     * @param candidates [address] 对应的候选项，为空时不加载
     * @param cell 非 null 时登记到 [requestTracker]
     * @return 命中返回 Bitmap，否则 null
     */
    fun load(address: String, candidates: List<Any?> = ResultUtils.candidatesFor(address), cell: Any? = null): Bitmap? {
        if (address.isBlank() || candidates.isEmpty() || shutdown) return null
        if (cell != null) {
            val tracker = requestTracker as MultiTask
            synchronized(tracker.source) {
                @Suppress("UNCHECKED_CAST")
                val targets = tracker.target as IdentityHashMap<Any, String>
                // put returns the cell's previous URL. Counts change only when the URL differs, so
                // repeated loads for the same cell don't inflate the count.
                val prev = targets.put(cell, address)
                if (prev != address) {
                    prev?.let { tracker.decrementCount(it) }
                    @Suppress("UNCHECKED_CAST")
                    val counts = tracker.helper as HashMap<String, Int>
                    counts[address] = (counts[address] ?: 0) + 1
                }
            }
        }
        // Checked after registering the cell, so a cell is tracked even on a memory hit.
        getCached(address)?.let { return it }
        @Suppress("UNCHECKED_CAST")
        if ((failedAddresses as LinkedHashSet<String>).contains(address)) return null
        @Suppress("UNCHECKED_CAST")
        if ((inFlight as LinkedHashSet<String>).add(address)) {
            (executor as ThreadPoolExecutor).execute(ScrollTask(this, (cell != null), address, candidates, targetWidth, targetHeight))
        }
        return null
    }

    /** 从内存缓存读 Bitmap。 */
    fun getCached(address: String): Bitmap? {
        // Null in the text-appearance mode, so the lookup is a miss.
        val d = diskCache as MemoryCache? ?: return null
        return (d.store as BitmapCache).get((keyPrefix as String) + address) as Bitmap?
    }

    /**
     * 同步获取图片字节并解码。通过 URL 协议区分：
     *   * `library://` / `folderlogo://` → 由 [host] 提供字节
     *   * 其他地址先查磁盘缓存；miss 时 `http://` / `https://` 走网络，`serverart://` 走
     *     [ResultConstants.serverArtFetcher]，结果写入磁盘
     * 解码时按 reqWidth × reqHeight 等比缩放。异常直接抛出。
     */
    fun decodeBitmap(reqWidth: Int, reqHeight: Int, url: String): Bitmap {
        val bytes: ByteArray = run {
            if (url.startsWith("library://") || url.startsWith("folderlogo://")) {
                val cb = host as Converter?
                return@run requireNotNull(cb?.convert(url) as ByteArray?)
            }
            // 除 serverart:// 外必须是 http(s)
            val uri = if (url.startsWith("serverart://")) null else URI(url).also {
                require(setOf("http", "https").contains(it.scheme))
            }
            // 磁盘命中
            val dc = diskCache as MemoryCache?
            if (dc != null) {
                val parent = dc.source as AppContextHolder2
                val cached = runCatching {
                    val f = File(parent.cacheDirectory as File, MiscUtils.sha1Hex(url))
                    if (!f.isFile) return@runCatching null
                    val data = f.readBytes()
                    f.setLastModified(System.currentTimeMillis())
                    // An empty file counts as a miss and is fetched again. Any read error inside
                    // runCatching does the same.
                    if (data.isEmpty()) return@runCatching null
                    data
                }.getOrNull()
                if (cached != null) {
                    ProfileUtils.logImageFetch("disk", url)
                    return@run cached
                }
            }
            val fetched: ByteArray = if (uri != null) {
                val target = uri.toString()
                ProfileUtils.logImageFetch("net", target)
                val http = uri.toURL().openConnection() as HttpURLConnection
                try {
                    http.connectTimeout = 5000
                    http.readTimeout = 5000
                    // Redirects are not followed, so a 3xx fails the require below and the load
                    // throws.
                    http.instanceFollowRedirects = false
                    require(http.responseCode == 200)
                    http.inputStream.use { input ->
                        val baos = ByteArrayOutputStream()
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            // 限制下载大小
                            require(baos.size() + n <= MAX_BYTES)
                            baos.write(buf, 0, n)
                        }
                        baos.toByteArray()
                    }
                } finally {
                    http.disconnect()
                }
            } else {
                // serverart://<kind><owner>，owner 以 '/' 开头
                val coord = if (url.startsWith("serverart://")) {
                    val rest = url.removePrefix("serverart://")
                    val s = rest.indexOf('/')
                    if (s <= 0) null else rest.substring(0, s) to rest.substring(s)
                } else {
                    null
                }
                val art = coord?.let { (kind, owner) ->
                    ResultConstants.serverArtFetcher?.let { fetcher ->
                        runCatching { fetcher.fetchArt(kind, owner) as ByteArray? }.getOrNull()
                    }
                }
                requireNotNull(art)
                require(art.size <= MAX_BYTES)
                art
            }
            // 写入磁盘：先写 .tmp 再改名
            val cacheAfter = diskCache as MemoryCache?
            if (cacheAfter != null) {
                val parent = cacheAfter.source as AppContextHolder2
                val dir = parent.cacheDirectory as File
                runCatching {
                    if (dir.isDirectory || dir.mkdirs()) {
                        // Write to .tmp, then rename, so the final name never holds a partial
                        // file. A failed rename removes the temp file.
                        val tmp = File(dir, MiscUtils.sha1Hex(url) + ".tmp")
                        tmp.writeBytes(fetched)
                        if (!tmp.renameTo(File(parent.cacheDirectory as File, MiscUtils.sha1Hex(url)))) {
                            tmp.delete()
                        }
                    }
                }
                // Only the caller that flips the flag from false to true queues a trim task, so
                // concurrent writes don't queue duplicates.
                if ((parent.trimScheduled as AtomicBoolean).compareAndSet(false, true)) {
                    val task = DispatchRunnable(16, parent)
                    runCatching { (cacheAfter.ioExecutor as ExecutorService).execute(task) }
                }
            }
            fetched
        }
        // Also caps bytes from host and from disk, not just from the network.
        require(bytes.size <= MAX_BYTES)

        // inJustDecodeBounds = true 只读尺寸不分配 bitmap。
        // Long 中间值：避免宽高相乘时 Int 溢出。
        val ios = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, ios)
        val iw = ios.outWidth
        val ih = ios.outHeight
        require(iw > 0 && ih > 0)
        // 只有当 reqWidth，reqHeight 小于原始大小时才开始计算缩放倍率 inSampleSize
        var inSampleSize = 1
        if (iw > 0 && ih > 0 && reqWidth > 0 && reqHeight > 0) {
            // Doubles only while both halved sides still reach the request, so the decoded image
            // is never smaller than asked. For 4000×3000 to 500×500 this stops at 4, decoding
            // 1000×750.
            while (iw / (inSampleSize * 2) >= reqWidth && ih / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2
            }
        }

        val plan = if (iw <= 0 || ih <= 0) {
            DecodePlan(1, if (iw < 0) 0 else iw, if (ih < 0) 0 else ih)
        } else if (reqWidth <= 0 || reqHeight <= 0) {
            DecodePlan(inSampleSize, iw, ih)
        } else if (reqWidth >= iw && reqHeight >= ih) {
            DecodePlan(inSampleSize, iw, ih)
        } else {
            val leftSide = iw.toLong() * reqHeight
            val rightSide = ih.toLong() * reqWidth
            if (rightSide <= leftSide) {
                val adjW = reqWidth
                // Fit inside the request keeping aspect ratio, rounding half up. For 4000×3000
                // into 500×500: right side 1,500,000 ≤ left side 2,000,000, so width is 500 and
                // height is (1,500,000+2000)/4000 = 375.
                val adjH = maxOf(1L, (rightSide + iw / 2) / iw).toInt()
                DecodePlan(inSampleSize, adjW, adjH)
            } else {
                val adjH = reqHeight
                val adjW = maxOf(1L, (leftSide + ih / 2) / ih).toInt()
                DecodePlan(inSampleSize, adjW, adjH)
            }
        }

        // RGB_565 仅 JPEG：2 byte/pixel vs 4 byte/pixel，内存减半；JPEG 本身无 alpha。
        // 其他格式保持 ARGB_8888 透明通道。
        val opts = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inSampleSize = plan.inSampleSize
            if (ios.outMimeType == "image/jpeg") {
                inPreferredConfig = Bitmap.Config.RGB_565
            }
        }
        val bitmap = requireNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts))
        // 解码后精确缩放: inSampleSize 只能 2^n 缩放，需 createScaledBitmap 精确到 plan.width × plan.height
        if (bitmap.width == plan.width && bitmap.height == plan.height) return bitmap
        val scaled = Bitmap.createScaledBitmap(bitmap, plan.width, plan.height, true)
        // 原 bitmap 若非同一引用说明 createScaledBitmap 返回了新对象（缩放路径），回收先前解码的那份
        if (scaled !== bitmap) bitmap.recycle()
        return scaled
    }

    /** 清空当前 prefix 下的内存缓存，并递增计数生成新 prefix（旧 key 不再命中）。 */
    fun clearScope() {
        val dc = diskCache as MemoryCache? ?: return
        val prefix = keyPrefix as String
        val cache = dc.store as BitmapCache
        for (key in cache.snapshot().keys) {
            if ((key as String).startsWith(prefix)) cache.remove(key)
        }
        // A new prefix makes old keys unreachable even if entries under the old prefix are written
        // later.
        keyPrefix = "${(dc.idCounter as AtomicInteger).incrementAndGet()}\u0000"
    }

    /** 尺寸有效且变化时更新目标解码尺寸，并作废旧的内存缓存。 */
    fun setTargetSize(width: Int, height: Int) {
        // Non-positive or unchanged sizes are ignored, so the cache is kept.
        if (width > 0 && height > 0 && (width != targetWidth || height != targetHeight)) {
            targetWidth = width; targetHeight = height
            clearScope()
        }
    }

    companion object {
        private const val MAX_BYTES = 1048576

        /**
         * [load] with Kotlin's default arguments as Java code calls it: mask bit 2 takes the
         * address's own candidates (ResultUtils.candidatesFor), bit 4 registers no cell.
         */
        @JvmStatic
        fun load(loader: BitmapLoader, address: String, candidates: List<Any?>?, cell: Any?, mask: Int): Bitmap? =
            loader.load(
                address,
                if (mask and 2 != 0) ResultUtils.candidatesFor(address) else candidates!!,
                if (mask and 4 != 0) null else cell
            )

        /** The same as the static [load], under the name the catalogue grid calls. */
        @JvmStatic
        fun bindImage(loader: BitmapLoader, address: String, candidates: List<Any?>?, cell: Any?, mask: Int): Bitmap? =
            load(loader, address, candidates, cell, mask)

        /** The same as the static [load], under the name the season's episode list calls. */
        @JvmStatic
        fun getCached(loader: BitmapLoader, address: String, candidates: List<Any?>?, cell: Any?, mask: Int): Bitmap? =
            load(loader, address, candidates, cell, mask)

        /**
         * The address's image for an episode card: the loaded bitmap, or null while it loads (the
         * loader's callback redraws the card then). A missing address shows nothing.
         */
        @JvmStatic
        fun loadBitmap(loader: BitmapLoader, address: String?): Bitmap? =
            if (address.isNullOrBlank()) null else loader.load(address)

        /** A byte-source function as the Converter the loader keeps in host. */
        /**
         * The loader for Java callers whose byte source and callback are both Converters; javac
         * cannot choose among the constructors for such arguments.
         */
        @JvmStatic
        fun create(targetSize: Int, host: Converter?, diskCache: MemoryCache, assetSource: Converter?): BitmapLoader =
            BitmapLoader(targetSize, host, diskCache, assetSource)

        private fun bytesConverter(host: (String) -> ByteArray?): Converter = object : Converter {
            override fun convert(obj: Any?): Any? = host(obj as String)
        }
    }

    /** The same as [shutdown], under the name the poster row calls when it closes. */
    fun release() = shutdown()

    fun shutdown() {
        // Set first so load rejects new requests while the rest is torn down.
        shutdown = true
        val tracker = requestTracker as MultiTask
        // Cleared under the same lock load uses, so no registration interleaves.
        synchronized(tracker.source) {
            (tracker.target as IdentityHashMap<*, *>).clear()
            (tracker.helper as HashMap<*, *>).clear()
        }
        (executor as ThreadPoolExecutor).shutdownNow()
        (taskQueue as LifoRunnableQueue).clear()
        clearScope()
    }
}
