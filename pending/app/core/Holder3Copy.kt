package app.core

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.common.util.concurrent.ListenableFuture
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

/**
 * The library kinds of the app's grab-bag Holder3, moved here unchanged: Firebase measurement's
 * consent settings, event logger and log channels, Play services' task awaiter and response
 * callback, the protobuf-lite message writer, androidx core's soft-keyboard helper, RecyclerView's
 * bounds-check callback, Guava's splitter strategy and async callable, a progress tracker and
 * kotlinx.coroutines' flow collector. [kind] selects which role [target] plays.
 */
open class Holder3Copy : BoundsCallback, ValueFlow, SplitStrategy, ProgressListener, SuccessListener,
    FailureListener, CancelListener, ResponseCallback, EventListener, FutureSource {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    fun setEntry(variant: ConsentType, configuration: ConsentSource) {
        (this.target as EnumMap<ConsentType, ConsentSource>).put(variant, configuration)
    }

    override fun setProgress(progress: Int) {
        (this.target as ProgressTracker).setProgress(progress)
    }

    override fun toString(): String {
        when (this.kind) {
            // Output is "1" followed by one code per ConsentType in declaration order, so its
            // length is always one plus the number of types.
            11 -> {
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    var entry = (this.target as EnumMap<*, *>).get(type) as ConsentSource?
                    if (entry == null) {
                        entry = ConsentSource.UNSET
                    }
                    builder.append(entry.code)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    override fun onResult(sessionId: String?, packageName: String?, arguments: Bundle?) {
        val logger = this.target as EventLogger
        if (!TextUtils.isEmpty(sessionId)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.logEvent("auto", "_err", arguments)
    }

    override fun onResponse(
        message: String?,
        level: Int,
        resource: Throwable?,
        additionalInfo: ByteArray?,
        stackTrace: Map<String, List<String>>?
    ) {
        (this.target as ResponseHandler).handleResponse(message, level, resource, additionalInfo, stackTrace)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                // No target for this kind.
            }
            // One count is enough: any one of onDone, onError or onResult(act) releases the
            // waiters.
            10 -> this.target = CountDownLatch(1)
            11 -> this.target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> this.target = LruMap<Any?, Any?>(16, 0.75f, true, 3)
        }
    }

    /** Kind 5: the map kept under key in the LRU target, made on first use. */
    @Synchronized
    fun getOrCreateMap(key: Any?): MutableMap<Any?, Any?> {
        @Suppress("UNCHECKED_CAST")
        val maps = this.target as MutableMap<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        return maps.getOrPut(key) { LinkedHashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
    }

    override fun getCount(): Int {
        return (this.target as LayoutHost).paddingTop()
    }

    fun hideKeyboard() {
        val view = this.target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onDone() {
        (this.target as CountDownLatch).countDown()
    }

    @Suppress("UNCHECKED_CAST")
    fun setStatus(module: ConsentType, code: Int) {
        val status = when (code) {
            // Codes 0 and -20 both map to API; any code not listed here becomes UNSET.
            30 -> ConsentSource.INITIALIZATION
            -30 -> ConsentSource.TCF
            0, -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            else -> ConsentSource.UNSET
        }
        (this.target as EnumMap<ConsentType, ConsentSource>).put(module, status)
    }

    override fun reset() {
        (this.target as ProgressTracker).reset()
    }

    @Throws(EncodingException::class)
    fun writeMessage(fieldNumber: Int, value: Any?, schema: MessageSchema) {
        val output = this.target as CodedOutput
        val message = value as ProtoMessage
        // Wire type 2 is length-delimited, so the size goes before the fields and must match the
        // bytes writeFields produces.
        output.writeTag(fieldNumber, 2)
        output.writeVarint(message.serializedSize(schema))
        // Nested fields are written back through this holder, which the CodedOutput constructor
        // registered as the output's writer.
        schema.writeFields(message, this)
    }

    fun focusView() {
        val view = this.target as View?
        if (view != null) {
            var focused: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focused = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focused = view
            }
            if (focused == null) {
                // Falls back to the content view when nothing in the window has focus.
                focused = view.rootView.findViewById(android.R.id.content)
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(FocusRunnable(focused, 0))
            }
        }
    }

    override fun onError(exception: Exception?) {
        (this.target as CountDownLatch).countDown()
    }

    override fun getOffsetTop(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        // Example: top 100, decor inset 8, top margin 4 gives 88.
        return view.top - (view.layoutParams as ItemLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    override fun onResult(act: Any?) {
        (this.target as CountDownLatch).countDown()
    }

    override fun getSpaceLeft(): Int {
        val host = this.target as LayoutHost
        return host.height - host.paddingBottom()
    }

    override fun findMatches(rule: TextSplitter, text: CharSequence): Iterator<*> {
        return SplitIterator(this, rule, text, 0)
    }

    fun logMessage(
        index: Int,
        msg: String,
        args: List<*>,
        meetsSafetyThreshold: Boolean,
        meetsPrivacyThreshold: Boolean
    ) {
        val component = this.target as LogComponent
        val logger = (component.host as AppHost).logger
        AppHost.checkInitialized(logger)
        // Index 1 is debug, 2 is error, 4 is verbose and 5 is warning; every other index, 3
        // included, logs at info.
        val channel: LogChannel = when (index - 1) {
            0 -> logger.debug
            // The safety threshold is checked before the privacy threshold.
            1 -> if (meetsSafetyThreshold) {
                logger.errorPrimary
            } else if (!meetsPrivacyThreshold) {
                logger.error
            } else {
                logger.errorSecondary
            }
            3 -> logger.verbose
            4 -> if (meetsSafetyThreshold) {
                logger.warningPrimary
            } else if (!meetsPrivacyThreshold) {
                logger.warning
            } else {
                logger.warningSecondary
            }
            else -> logger.info
        }
        when (args.size) {
            1 -> channel.logOne(args[0], msg)
            2 -> channel.logTwo(msg, args[0], args[1])
            3 -> channel.logThree(msg, args[0], args[1], args[2])
            else -> channel.log(msg)
        }
    }

    fun isLoggable(): Boolean {
        val logger = (this.target as AppHost).logger
        AppHost.checkInitialized(logger)
        // Level 3 is Log.DEBUG.
        return Log.isLoggable(logger.tag(), 3)
    }

    override fun call(): ListenableFuture<*> {
        return this.target as PendingFuture<*>
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun transform(collector: ValueCollector) {
        val checked = CheckedCollector(collector, coroutineContext)
        try {
            (this.target as suspend (ValueCollector) -> Unit).invoke(checked)
        } finally {
            // Runs in finally, so the checked collector is released even when the block throws or
            // is cancelled.
            checked.release()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrCreateMap(key: EntryKey): Map<*, *> {
        val one = 1
        val map: Map<*, *>
        // Locking the holder makes concurrent callers with the same key share a single map.
        synchronized(this) {
            val cache = this.target as LruMap<Any?, Any?>
            var entry = cache.get(key)
            if (entry == null) {
                // New entries start with the pair (1, 1).
                entry = ConcurrentHashMap<Any?, Any?>(MapUtils.mapOfPair(KeyValuePair(one, one)))
                cache.put(key, entry)
            }
            map = entry as Map<*, *>
        }
        return map
    }

    override fun getOffsetBottom(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.bottom + (view.layoutParams as ItemLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    override fun getChildAt(position: Int): View {
        return (this.target as LayoutHost).childAt(position)
    }

    constructor(output: CodedOutput) {
        this.kind = 12
        this.target = output
        // Registering as the writer lets writeMessage recurse through this holder for nested
        // messages.
        output.writer = this
    }

    constructor(owner: ServiceOwner, host: AppHost) {
        this.kind = 14
        this.target = host
    }

    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        this.kind = 11
        // Entries are copied into a new map, so later changes to the caller's map do not reach
        // this holder.
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        this.target = copy
        copy.putAll(map)
    }

    constructor(block: suspend (ValueCollector) -> Unit) {
        this.kind = 1
        this.target = block
    }

    constructor(threadFactory: WorkerThreadFactory) {
        this.kind = 6
        // No core threads and a SynchronousQueue: each task goes to an idle thread or a new one,
        // and idle threads exit after 60 seconds.
        this.target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }
}
