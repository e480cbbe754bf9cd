/*
 * A grab-bag of static helpers, all in the companion object, grouped loosely by task. It covers
 * HLS playlist windows: parseMediaPlaylist builds an HlsPlaylistWindow of segment names and total
 * duration, and needsRefresh compares such a window with segments already seen. It also covers
 * saved-versus-fetched loading driven by getRefreshPolicy, Gson parsing (parseString delegates to
 * parseReader and then rejects trailing input), and playlist import checks that read fields
 * through getStringField. Media3 DASH/Opus helpers, OkHttp request bodies, settings rows, storage
 * roles and framework attribute-id tables round it out. The only mutable shared state is
 * scaleFactor; lock is a bare shared monitor.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.system.Os
import androidx.media3.common.util.Assertions
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.dash.manifest.RangedUri
import androidx.media3.exoplayer.dash.manifest.Representation
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.StringReader
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Collections
import java.util.Date
import java.util.EnumSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import app.core.RefUtils.volumeRef
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

abstract class AppUtils2 {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * The marker argument is never read; this constructor only distinguishes itself from the
     * no-argument one.
     */
    constructor(marker: Int)

    companion object {
        // Volatile, so a value written on one thread is seen by readers on other threads without
        // extra locking.
        @Volatile
        @JvmField
        var scaleFactor = 1.0f

        // Framework attribute ids grouped per drawable or animation element. Each id's position in
        // its array is fixed by the literal order here, so inserting or reordering entries changes
        // which index refers to which attribute.
        @JvmField
        val vectorAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )

        @JvmField
        val groupAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField
        val pathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )

        @JvmField
        val clipPathAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData,
            android.R.attr.fillType
        )

        @JvmField
        val drawableAttrs = intArrayOf(
            android.R.attr.drawable
        )

        @JvmField
        val animatedVectorAttrs = intArrayOf(
            android.R.attr.name,
            android.R.attr.animation
        )

        @JvmField
        val animatorAttrs = intArrayOf(
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startOffset,
            android.R.attr.repeatCount,
            android.R.attr.repeatMode,
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType
        )

        @JvmField
        val orderingAttrs = intArrayOf(
            android.R.attr.ordering
        )

        @JvmField
        val propertyValuesHolderAttrs = intArrayOf(
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType,
            android.R.attr.propertyName
        )

        @JvmField
        val keyframeAttrs = intArrayOf(
            android.R.attr.value,
            android.R.attr.interpolator,
            android.R.attr.valueType,
            android.R.attr.fraction
        )

        @JvmField
        val pathMotionAttrs = intArrayOf(
            android.R.attr.propertyName,
            android.R.attr.pathData,
            android.R.attr.propertyXName,
            android.R.attr.propertyYName
        )

        // Plain shared monitor object carrying no state of its own.
        @JvmField
        val lock = Any()

        // Decides whether a playlist window should be reloaded to reach media sequence `sequence`.
        // A negative sequence, an empty window, or a window starting after `sequence` gives false.
        // `known` is indexed by sequence number, and its values are segment names.
        fun needsRefresh(
            window: HlsPlaylistWindow,
            since: Long?,
            sequence: Long,
            known: SegmentCache,
            elapsedMs: Long
        ): Boolean {
            val first = window.mediaSequence
            val segments = window.segments
            if (sequence >= 0L && segments.isNotEmpty() && first <= sequence) {
                // Runs only when the window was loaded no later than `since`. A segment whose name
                // differs from the name already stored under its sequence number means the
                // playlist was rewritten, and that forces a refresh.
                if (since != null && window.loadedAt <= since) {
                    // A segment that is known under the same sequence number but with another name
                    val changed = segments.withIndex().any { (index, segment) ->
                        val knownSegment = known[index + first]
                        knownSegment != null && knownSegment != segment
                    }
                    if (changed) return true
                }
                // The window already reaches `sequence`. Example: first=100 with 3 segments covers
                // 100..102, so a sequence of 102 returns false and 103 falls through.
                if (first + segments.size - 1L >= sequence) return false
                // Within the window's playback duration, for example elapsedMs 5000 against 6 s, a
                // refresh is asked for only when none of the window's segments have been seen
                // before. Once the duration has elapsed, the method returns true.
                if (!(elapsedMs > window.durationSeconds * 1000)) {
                    val knownSegments = known.values.toHashSet()
                    if (segments.isNotEmpty()) {
                        return segments.none { it in knownSegments }
                    }
                }
                return true
            }
            return false
        }

        // Builds one settings row. Its text is the converter output, or setting.help when that
        // output is blank or only whitespace.
        @JvmStatic fun buildSetting(
            setting: Setting, resolver: Converter,
            options: app.core.JsonObject?, group: String
        ): SettingEntry {
            val resolved = resolver.convert(setting) as CharSequence
            val valueText = if (resolved.isBlank()) setting.help else resolved as String
            // No condition means the row is shown. With a condition, a null options object also
            // shows it; otherwise the condition decides.
            val visible = setting.enabledWhen?.let { condition ->
                options == null || condition.isSatisfiedBy(options)
            } ?: true
            // Order matters: a "boolean" type becomes a switch even if choices exist, and choices
            // take precedence over "integer".
            val type = when {
                setting.type == "boolean" -> SettingType.SWITCH
                setting.choices.isNotEmpty() -> SettingType.CHOICE
                setting.type == "integer" -> SettingType.NUMBER
                else -> SettingType.TEXT
            }
            return SettingEntry(setting, valueText, visible, type, group)
        }

        @JvmStatic
        fun collectMatchingRoles(
            groups: ArrayList<Pair<MediaCategory, String>>,
            root: String?,
            target: String?,
        ): ArrayList<MediaCategory>
        {
            // Keeps the input order and returns only the categories whose group matches, in a new
            // list.
            return groups.filter { (_, group) ->
                matchesGroup(root, group, target)
            }.mapTo(ArrayList()) { it.first }
        }

        // True on an exact group match. The target "internal" also matches the group equal to
        // volumeRef(root), but only when root is not null.
        @JvmStatic
        fun matchesGroup(
            root: String?,
            group: String,
            target: String?,
        ): Boolean = group == target ||
                (target == "internal" && root != null && group == volumeRef(root))

        @JvmStatic
        fun loadWithFallback(
            kind: ServerType,
            cached: Any?,
            completedAt: Long?,
            now: Long,
            refresh: Boolean,
            fetch: ResultTask
        ): LoadResult
        {
            // Servers with the NOTHING policy always fetch live. Cached data is ignored, and fetch
            // errors propagate unchanged.
            if (getRefreshPolicy(kind) == RefreshPolicy.NOTHING)
            {
                return LoadResult(fetch(), FetchSource.LIVE)
            }
            // The saved value is reused when no refresh is requested and one exists. For
            // UNTIL_REFRESH it never expires. For AN_HOUR it must have completed in the past hour:
            // completedAt=1,000 with now=3,601,000 is exactly 3,600,000 ms and still counts, while
            // one millisecond later triggers a fetch. A zero, future or null completedAt forces a
            // fetch.
            if (!refresh && cached != null &&
                (getRefreshPolicy(kind) != RefreshPolicy.AN_HOUR ||
                        (completedAt != null && completedAt > 0 && completedAt <= now &&
                                now - completedAt <= 3600000L))
            )
            {
                return LoadResult(cached, FetchSource.SAVED)
            }
            return try
            {
                // An explicit refresh is reported as REFETCHED, and a fetch caused by a missing or
                // stale cache as FETCHED.
                LoadResult(fetch(), if (refresh) FetchSource.REFETCHED else FetchSource.FETCHED)
            }
            catch (e: Exception)
            {
                // Only network failures fall back to the saved value; socket timeouts count as network failures.
                if (cached == null || e is CancellationException ||
                    e !is SocketTimeoutException && (e is InterruptedIOException ||
                            (if (e is ProviderException) e.errorType != ErrorType.NETWORK else e !is IOException)) ||
                    Thread.currentThread().isInterrupted
                ) throw e
                // Reached only when a saved value exists and the failure is network-like.
                // SocketTimeoutException is tested before InterruptedIOException because it is a
                // subclass, so a timeout falls back while other interrupted I/O is rethrown. A
                // ProviderException falls back only for ErrorType.NETWORK, and other exceptions
                // only when they are IOExceptions. Cancellation and an interrupted thread always
                // rethrow.
                LoadResult(cached, FetchSource.FALLBACK)
            }
        }

        // Accepts exactly six colon-separated hex pairs or twelve bare hex digits, in either case.
        // matches() needs the whole string to fit, so dashes, spaces or surrounding text fail. The
        // pattern is recompiled on every call.
        @JvmStatic fun isMacAddress(value: String): Boolean {
            val pattern = Pattern.compile("(?i)(?:([0-9a-f]{2}:){5}[0-9a-f]{2}|[0-9a-f]{12})")
            return pattern.matcher(value).matches()
        }

        /** The same as isMacAddress. */
        @JvmStatic fun isValidMac(value: String): Boolean = isMacAddress(value)

        /** The same as loadWithFallback. */
        @JvmStatic fun resolveCached(
            kind: ServerType, cached: Any?, completedAt: Long?, now: Long, refresh: Boolean, fetch: ResultTask
        ): LoadResult = loadWithFallback(kind, cached, completedAt, now, refresh, fetch)

        /** The same as matchesGroup. */
        @JvmStatic fun refsMatch(root: String?, group: String, target: String?): Boolean = matchesGroup(root, group, target)

        /** The same as channelKey. */
        @JvmStatic fun buildEpgKey(tvgId: String, name: String): String = channelKey(tvgId, name)

        /** The same as parseString. */
        @JvmStatic fun parseJson(json: String): JsonElement = parseString(json)

        /** The same as scaleFactor. */
        @JvmStatic val scale: Float get() = scaleFactor

        // Builds a Media3 DataSpec for one byte range of a DASH representation. The URI is
        // resolved against the given baseUri, but the cache key, when the representation has none,
        // is resolved against its first base URL. Requests through different base URLs therefore
        // share one cache entry.
        fun createRequest(
            representation: Representation, baseUri: String,
            rangedUri: RangedUri, flags: Int
        ): DataSpec {
            val uri = rangedUri.resolveUri(baseUri)
            val cacheKey = representation.getCacheKey()
                ?: rangedUri.resolveUri(representation.baseUrls[0].url).toString()
            return DataSpec.Builder()
                .setUri(uri)
                .setPosition(rangedUri.start)
                .setLength(rangedUri.length)
                .setKey(cacheKey)
                .setFlags(flags)
                .build()
        }

        // Returns the Opus header followed by two 8-byte native-order longs. The first is read
        // little-endian from header bytes 10 and 11 and scaled from 48,000-per-second units to
        // nanoseconds. For example, 0x38 at byte 10 and 0x01 at byte 11 give 312, and 312 * 1e9 /
        // 48000 = 6,500,000. The second is the fixed value 80,000,000. The header must be at least
        // 12 bytes long, or indexing throws.
        fun buildOpusInitializationData(header: ByteArray): ArrayList<ByteArray> {
            val preSkipNs = (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)).toLong() *
                    1000000000L / 48000L
            val list = ArrayList<ByteArray>(3)
            list.add(header)
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return list
        }

        // Encodes content with the charset named in the media type. When the type names none, the
        // body is encoded as UTF-8 and the type is rewritten to say so, so "text/plain" becomes
        // "text/plain; charset=utf-8". A null type yields UTF-8 bytes with no type.
        fun createRequestBody(content: String, contentType: MediaType?): RequestBody {
            var charset: Charset = Charsets.UTF_8
            var finalContentType = contentType
            if (contentType != null) {
                val resolved = contentType.charset()
                if (resolved == null) {
                    charset = Charsets.UTF_8
                    finalContentType = "$contentType; charset=utf-8".toMediaTypeOrNull()
                } else {
                    charset = resolved
                }
            }
            val bytes = content.toByteArray(charset)
            return bytes.toRequestBody(finalContentType, 0, bytes.size)
        }

        // A new formatter is built per call because SimpleDateFormat is not thread-safe. The date
        // is given in UTC with Locale.US digits, so timestamp 0 yields "1970-01-01" in every time
        // zone.
        @JvmStatic
        fun formatDate(timestamp: Long): String
        {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return formatter.format(Date(timestamp))
        }

        // An explicit place for the role wins. Otherwise recordings fall back to the supplied
        // default and timeshift to "internal", and every other role gets null.
        @JvmStatic
        fun getRoleDirectory(role: MediaCategory, volumes: StorageState, recordingsDefault: String): String?
        {
            return (volumes.uses[role] as PlaceRef?)?.ref ?: when (role)
            {
                MediaCategory.RECORDINGS -> recordingsDefault
                MediaCategory.TIMESHIFT -> "internal"
                else -> null
            }
        }

        // Computes an Opus packet's duration in microseconds from its first two bytes: the low two
        // bits of byte1 set the frame count and the top five bits the per-frame size.
        fun getPacketDurationUs(byte1: Byte, byte2: Byte): Long {
            val b1 = byte1.toInt() and 0xff
            val b2 = byte2.toInt()
            var frameLength: Int
            // A count code of 0 means one frame and 1 or 2 mean two. For code 3 the count comes
            // from the low six bits of byte2; for example, byte2=5 gives 5 frames.
            val concatenated = b1 and 3
                    if (concatenated != 0) {
                frameLength = 2
                if (concatenated == 1 || concatenated == 2) {
                    // Two compressed frames
                } else {
                    frameLength = b2 and 63
                }
            } else {
                frameLength = 1
                // One compressed frame
            }
            val config = b1 shr 3
            // Example: byte1=0x78 has config 15, so it uses the 12..15 branch: 10000 shl 1 =
            // 20,000 µs with one frame. byte1=0x0B has config 1 and code 3: 10000 shl 1 = 20,000
            // µs, times 5 frames from byte2=5, gives 100,000 µs.
            val frameSizeUs = if (config >= 16) {
                2500 shl (config and 3)
            } else if (config >= 12) {
                10000 shl (config and 1)
            } else {
                val shift = config and 3
                if (shift == 3) {
                    60000
                } else {
                    10000 shl shift
                }
            }
            return frameLength.toLong() * frameSizeUs
        }

        // True only for AUTH errors whose message equals the one a ProviderException builds from
        // the fixed access-denied key. Any other AUTH message returns false.
        @JvmStatic
        fun isAccessDenied(error: ProviderException): Boolean
        {
            val errorType = error.errorType
            val auth = ErrorType.AUTH
            @Suppress("ThrowableNotThrown")
            return errorType == auth &&
                    error.message == ProviderException(auth, "provider.http.access_denied|401").message
        }

        // An exhaustive when over ServerType, so adding an enum value will not compile until it
        // gets a policy here. loadWithFallback depends on this mapping.
        fun getRefreshPolicy(kind: ServerType): RefreshPolicy {
            return when (kind)
            {
                ServerType.STALKER -> RefreshPolicy.NOTHING
                ServerType.M3U, ServerType.XTREAM -> RefreshPolicy.UNTIL_REFRESH
                ServerType.JELLYFIN, ServerType.DLNA -> RefreshPolicy.AN_HOUR
            }
        }

        // Picks the smallest fitting read-only list: empty for no items, singleton for one, and an
        // unmodifiable wrapper over the argument array otherwise. All three reject changes.
        fun immutableListOf(vararg items: Any?): List<Any?> {
            val length = items.size
            if (length != 0) {
                if (length != 1) {
                    return Collections.unmodifiableList(items.asList())
                }
                return Collections.singletonList(items[0])
            }
            return Collections.emptyList()
        }

        // Builds a lookup key from a normalized id and name joined by a NUL character, so the two
        // parts cannot run into each other. Example: ("  News  HD ", "") gives "news hd" followed
        // by NUL. Only when both parts normalize to empty is the result "".
        fun channelKey(tvgId: String, name: String): String {
            val normalizedId = normalizeKeyPart(tvgId)
            val normalizedName = normalizeKeyPart(name)
            if (normalizedId.isEmpty() && normalizedName.isEmpty()) {
                return ""
            }
            return normalizedId + "\u0000" + normalizedName
        }

        // Trims, replaces each match of TextPatterns.spaces with a single space, and lowercases
        // with Locale.ROOT, so the result does not depend on the device language.
        fun normalizeKeyPart(s: String): String {
            val trimmed = s.trim()
            val collapsed = TextPatterns.spaces.replace(trimmed, " ")
            return collapsed.lowercase(Locale.ROOT)
        }

        // Temporarily relaxes LEGACY_STRICT readers to LENIENT and leaves other strictness levels
        // unchanged. The finally block restores the caller's setting even when parsing throws.
        // Stack overflow and out-of-memory errors from deeply nested or huge input become
        // JsonParseException.
        fun parseReader(reader: JsonReader): JsonElement {
            val strictness = reader.strictness
            if (strictness == Strictness.LEGACY_STRICT) {
                reader.strictness = Strictness.LENIENT
            }
            try {
                return Streams.parse(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                reader.strictness = strictness
            }
        }

        // Parses a complete JSON string and rejects anything after the first value. For example,
        // "{} x" throws "Did not consume the entire document." An empty input yields JsonNull from
        // Streams.parse, which skips the trailing check. Reader errors are wrapped as
        // JsonSyntaxException or JsonIOException.
        fun parseString(json: String): JsonElement {
            val reader = StringReader(json)
            try {
                val jsonReader = JsonReader(reader)
                val element = parseReader(jsonReader)
                if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                return element
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            }
        }

        // Turns media playlist lines into segment names plus total duration. Tag values are held
        // as pending state until the next line that does not start with '#', then cleared.
        fun parseMediaPlaylist(mediaSequence: Long, loadedAt: Long, lines: List<String>): HlsPlaylistWindow {
            val segments = ArrayList<String>()
            var byteRange = ""
            var nextOffset = 0L
            var totalDuration = 0.0
            var segmentDuration = 0.0
            for (line in lines) {
                if (line.startsWith("#EXTINF:")) {
                    val value = line.substringAfter(':', line)
                    // The duration is the text before the first comma. An unparseable value counts
                    // as 1.0 seconds, so the segment is still kept.
                    segmentDuration = value.substringBefore(',', value).toDoubleOrNull() ?: 1.0
                    continue
                }
                // A byte range of the form length@offset. Without an offset, it continues where
                // the previous range ended. Example: "500@1000" yields "@500@1000", and a
                // following "300" yields "@300@1500".
                if (line.startsWith("#EXT-X-BYTERANGE:")) {
                    val value = line.substringAfter(':', line)
                    val length = value.substringBefore('@', value).toLongOrNull() ?: 0L
                    val offset = value.substringAfter('@', "").toLongOrNull()
                    if (offset != null) {
                        nextOffset = offset
                    }
                    byteRange = "@$length@$nextOffset"
                    nextOffset += length
                    continue
                }
                // A URI line is recorded only after an EXTINF with a positive duration. Its name
                // is the last path component with any query dropped, so ".../a/seg1.ts?t=1"
                // becomes "seg1.ts", with any pending byte range appended.
                if (!line.startsWith('#')) {
                    if (segmentDuration > 0.0) {
                        val path = line.substringBefore('?', line)
                        segments.add(path.substringAfterLast('/', path) + byteRange)
                        totalDuration += segmentDuration
                    }
                    byteRange = ""
                    segmentDuration = 0.0
                }
            }
            return HlsPlaylistWindow(mediaSequence, loadedAt, segments, totalDuration)
        }

        // Validates an import request and classifies it. The name is stripped to its final
        // component, whether separated by '/' or '\', and limited to 120 characters. A blank name,
        // bad Base64 or an unrecognized payload gives NOT_PLAYLIST.
        fun parsePlaylist(json: JsonObject): ImportState
        {
            val name = getStringField("name", json)
            val base64 = getStringField("file", json)
            val password = getStringField("password", json).toCharArray()
            val selector = ValueSelector(7)
            val trimmedName = name.trim().substringAfterLast('/').substringAfterLast('\\')
                .takeLast(120)
            if (trimmedName.isBlank()) return ImportStatus.NOT_PLAYLIST
            // The encoded length is checked before decoding so an oversized payload is rejected
            // without allocating it. The decoded size is then checked against its own limit.
            if (base64.length > 11184812) return ImportStatus.TOO_LARGE
            val bytes = try
            {
                // The basic decoder throws on any character outside the Base64 alphabet, including
                // line breaks, and such input is treated as not a playlist.
                Base64.getDecoder().decode(base64)
            }
            catch (ignored: IllegalArgumentException)
            {
                return ImportStatus.NOT_PLAYLIST
            }
            if (bytes.size > 8388608) return ImportStatus.TOO_LARGE

            // Encrypted playlist: needs password
            if (trimmedName.lowercase(Locale.ROOT).endsWith(".orbitlist"))
            {
                if (password.isEmpty()) return ImportStatus.PASSWORD_NEEDED
                try
                {
                    val content = PlaylistImporter.parsePlaylist(bytes, password, selector)
                    return ImportState.DecryptedPlaylist(content)
                }
                catch (ignored: BackupException)
                {
                    return ImportStatus.WRONG_PASSWORD
                }
            }

            // Plain playlist
            if (PlaylistSniffer.isPlaylist(bytes.size, bytes)) return ImportState.RawPlaylist(trimmedName, bytes)

            // Unknown format
            return ImportStatus.NOT_PLAYLIST
        }

        // A missing key or a non-primitive value such as an object, array or null gives "". A
        // numeric or boolean primitive gives its text form.
        fun getStringField(key: String, json: JsonObject): String
        {
            return (json.get(key) as? JsonPrimitive)?.asString ?: ""
        }
    }
}
