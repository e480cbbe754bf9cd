/*
 * Collects stateless top-level helpers: argument and index checks, HTTP header validation, set
 * equality and hashing, duration formatting, Media3 track listing and selection, crash-file
 * archiving, schedule computation, event parsing, little-endian and deflate byte I/O, and
 * catalogue sort parameters. The track helpers share one type-index mapping. getTracksOfType and
 * getTrackInfo produce group and track indices, and selectTrack and applyTrackSelection later look
 * those indices up again in the player's current tracks. readLittleEndian builds on readExactly.
 * Data compressed by deflate uses the zlib format that readCompressed's default Inflater expects.
 * Apart from the three top-level fields, nothing here keeps state between calls.
 */
@file:JvmName("AppUtils")

package app.core

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.AbstractCollection
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import java.util.NoSuchElementException
import java.util.SortedSet
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import androidx.media3.common.Player as PlaybackPlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride as TrackOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks as TrackList
import androidx.media3.common.Tracks.Group as TrackGroupInfo
import app.core.ListedTrack as TrackInfo
import app.core.SelectableTrackType as TrackType
import com.google.common.base.Strings as StringFormats

@JvmField
val savedStateRegistryOwnerKey: MediaCodecHelper = MediaCodecHelper(19)

@JvmField
val viewModelStoreOwnerKey: DummyDrmSupport = DummyDrmSupport(19)

@JvmField
val defaultArgsKey: PlatformServices = PlatformServices(19)

/**
 * When resolveTag yields null, the receiver is returned unchanged; otherwise a new context carries
 * the requested locale.
 */
fun Context.createLocalizedContext(language: String?): Context {
    val code = LanguageCodes.resolveTag(language) ?: return this
    // Copies the current configuration so that setting the locale does not alter the receiver's
    // own resources.
    val config = Configuration(resources.configuration)
    val locale = Locale.forLanguageTag(code)
    config.setLocale(locale)
    return createConfigurationContext(config)
}

/**
 * Sums element hashes, with null counting as 0, so the result does not depend on iteration order
 * and integer overflow simply wraps.
 */
fun setHashCode(set: Set<*>): Int {
    val it: Iterator<*> = set.iterator()
    var h = 0

    while (it.hasNext()) {
        val obj = it.next()
        h += obj?.hashCode() ?: 0
    }

    return h
}

/**
 * Sets are equal when they have the same size and one contains all of the other, regardless of
 * their classes.
 */
fun setEquals(set: Set<*>, `object`: Any?): Boolean {
    if (set === `object`) {
        return true
    } else if (`object` is Set<*>) {
        // containsAll can throw when a set rejects null or foreign element types; such a set
        // cannot equal this one, so both failures map to false.
        try {
            return set.size == `object`.size && set.containsAll(`object`)
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
    } else {
        return false
    }
}

/**
 * Accepts tab and the printable range from space through '~'; other control characters, DEL and
 * any non-ASCII character are rejected.
 */
fun checkHeaderValue(value: String, name: String) {
    for (i in 0..<value.length) {
        val c = value[i]
        if (c != '\t' && (c < ' ' || c >= '\u007f')) {
            // The value is left out of the message for headers that HttpUtils marks as sensitive,
            // so it does not appear in logs.
            val detail = if (HttpUtils.isSensitiveHeader(name)) "" else ": $value"
            throw IllegalArgumentException(
                HttpUtils.format("Unexpected char %#04x at %d in %s value", c.code, i, name) + detail
            )
        }
    }
}

/**
 * Header names must be non-empty and may contain only visible ASCII, '!' through '~', so spaces
 * and tabs are rejected too.
 */
fun checkHeaderName(name: String) {
    if (name.length > 0) {
        for (i in 0..<name.length) {
            val c = name[i]
            if (c < '!' || c >= '\u007f') {
                throw IllegalArgumentException(
                    HttpUtils.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
                )
            }
        }
    } else {
        throw IllegalArgumentException("name is empty")
    }
}

/**
 * There is no bounds check, so callers must keep both ranges inside their arrays. A byteCount of 0
 * yields true.
 */
fun rangeEquals(
    aOffset: Int,
    bOffset: Int,
    byteCount: Int,
    a: ByteArray,
    b: ByteArray
): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

/**
 * Rounds to the nearest unit, away from zero at half, and picks the unit by magnitude. For
 * example, 1_499_999 becomes (1_499_999 + 500_000) / 1_000_000 = 1 ms, and -1_500_000 becomes
 * (-1_500_000 - 500_000) / 1_000_000 = -2 ms.
 */
fun formatDuration(nanos: Long): String {
    val s = when {
        // The seconds branches add a trailing space so "s " is as wide as "ms" and "µs".
        nanos <= -999500000L -> "${(nanos - 500000000) / 1000000000} s "
        nanos <= -999500L -> "${(nanos - 500000) / 1000000} ms"
        nanos <= 0L -> "${(nanos - 500) / 1000} \u00b5s"
        // The 999_500 threshold switches to milliseconds exactly where microsecond rounding would
        // reach 1000.
        nanos < 999500L -> "${(nanos + 500) / 1000} \u00b5s"
        nanos < 999500000L -> "${(nanos + 500000) / 1000000} ms"
        else -> "${(nanos + 500000000) / 1000000000} s "
    }

    // Left-pads to six characters so durations line up in columns.
    return "%6s".format(s)
}

/**
 * Lists are read by index. Any other iterable is walked to its end, and an empty one fails on the
 * first next() call.
 */
fun lastElement(iterable: Iterable<*>): Any? {
    if (iterable is List<*>) {
        if (iterable.isEmpty()) {
            throw NoSuchElementException()
        } else {
            return iterable[iterable.size - 1]
        }
    } else {
        val iterator = iterable.iterator()

        var cur: Any?
        do {
            cur = iterator.next()
        } while (iterator.hasNext())

        return cur
    }
}

/**
 * Returns the first element in iteration order, or default when the collection is empty.
 */
fun firstOrDefault(collection: AbstractCollection<*>, default: Any?): Any? {
    val iterator = collection.iterator()
    if (iterator.hasNext()) {
        return iterator.next()
    }

    return default
}

/**
 * A valid index lies in 0 until size. A negative size is reported only when the index is
 * non-negative, because a negative index is reported first.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = StringFormats.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = StringFormats.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

/**
 * Requires 0 <= start <= end <= size. A bad start is reported before a bad end. For example, start
 * = 2, end = 1 and size = 5 gives "end index (1) must not be less than start index (2)".
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        val message = if (start >= 0 && start <= size) {
            if (end >= 0 && end <= size) {
                StringFormats.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
            } else {
                indexErrorMessage(end, size, "end index")
            }
        } else {
            indexErrorMessage(start, size, "start index")
        }
        throw IndexOutOfBoundsException(message)
    }
}

/**
 * Builds the message rather than throwing it, except for a negative size, which throws
 * IllegalArgumentException.
 */
fun indexErrorMessage(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return StringFormats.lenientFormat("%s (%s) must not be negative", desc, index)
    } else if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    } else {
        return StringFormats.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing the two values is negative when either one is negative. Comparing size - offset with
    // byteCount avoids overflow in offset + byteCount. For example, size 10, offset 4 and
    // byteCount 7 fails because 6 < 7.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/** Ends a wait on a worker thread (the catalogue page loads) once that thread is interrupted. */
fun checkActive() {
    // isInterrupted does not clear the interrupt flag, so later blocking calls on the thread still
    // see the interrupt.
    if (Thread.currentThread().isInterrupted) throw CancellationException()
}

fun checkRadix(radix: Int) {
    // Accepts radixes 2 through 36.
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range " + IntRange(2, 36))
    }
}

fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
    if (c == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    // Compares the upper-case forms first, then the lower-case forms of those, so characters whose
    // case mappings are not one-to-one still match.
    val upper = Character.toUpperCase(c)
    val otherUpper = Character.toUpperCase(other)
    return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
}

// Track type constants: 1 is audio, 3 is text/subtitles
fun getTrackTypeIndex(type: TrackType): Int {
    if (type == TrackType.AUDIO) {
        return 1
    }
    return 3
}

/**
 * Inverse of getTrackTypeIndex; any index other than 1 or 3 gives null.
 */
fun trackTypeOf(index: Int): TrackType? {
    if (index != 1) {
        if (index != 3) {
            return null
        }
        return TrackType.SUBTITLE
    }
    return TrackType.AUDIO
}

/** The same as getTracksOfType. */
fun tracksOfType(tracks: TrackList, type: TrackType): ArrayList<TrackInfo> = getTracksOfType(tracks, type)

// Media3's track and selection members under the names these helpers use.
private val TrackGroupInfo.mediaGroup: TrackGroup get() = mediaTrackGroup
/**
 * Builds a fresh list from isTrackSelected on each access.
 */
private val TrackGroupInfo.trackSelected: List<Boolean> get() = List(length) { isTrackSelected(it) }
private val androidx.media3.common.Format.mimeType: String? get() = sampleMimeType
private val androidx.media3.common.Format.flags: Int get() = roleFlags
private fun PlaybackPlayer.getSelectionParameters(): TrackSelectionParameters = trackSelectionParameters
private fun PlaybackPlayer.applySelectionParameters(parameters: TrackSelectionParameters) {
    trackSelectionParameters = parameters
}
private fun TrackSelectionParameters.toBuilder(): TrackSelectionParameters.Builder = buildUpon()
private fun TrackSelectionParameters.Builder.setTypeDisabled(type: Int, disabled: Boolean) =
    setTrackTypeDisabled(type, disabled)
private fun TrackSelectionParameters.Builder.setOverride(override: TrackOverride) = setOverrideForType(override)

/**
 * Flattens only the groups of the requested type, but keeps each group's position in
 * tracks.groups. selectTrack later looks the group up by that same position in the player's
 * current tracks, so the index only holds while those tracks stay unchanged.
 */
fun getTracksOfType(tracks: TrackList, type: TrackType): ArrayList<TrackInfo> {
    val typeIndex = getTrackTypeIndex(type)
    return tracks.groups.flatMapIndexedTo(ArrayList<TrackInfo>()) { groupIndex, item ->
        val group = item as TrackGroupInfo
        if (group.mediaGroup.type == typeIndex) {
            (0 until group.length).map { trackIndex -> getTrackInfo(tracks, groupIndex, trackIndex) }
        } else {
            emptyList()
        }
    }
}

fun getTrackInfo(tracks: TrackList, groupIndex: Int, trackIndex: Int): TrackInfo {
    val group = tracks.groups[groupIndex] as TrackGroupInfo
    val format = group.getTrackFormat(trackIndex)
    val language = format.language
    // A non-blank codecs string wins over the MIME type as the display name. For example, empty
    // codecs with the MIME type "audio/mp4a-latm" gives "audio/mp4a-latm".
    var codecs = format.codecs
    var name = format.mimeType
    if (codecs != null) {
        if (codecs.isBlank()) {
            codecs = null
        }
        if (codecs != null) {
            name = codecs
        }
    }
    // A blank name, or one ending in '/', such as "audio/", yields a null display name.
    val displayName = if (name != null && !name.isBlank() &&
        (name.length <= 0 || !charEquals(name[name.lastIndex], '/', false))
    ) name else null
    // 0x200 is the role flag checked for each track
    val flagged = (format.flags and 0x200) != 0
    // Passing true makes tracks that exceed the device's reported capabilities count as supported.
    val supported = group.isTrackSupported(trackIndex, true)
    val selected = group.trackSelected[trackIndex]
    return TrackInfo(groupIndex, trackIndex, language, displayName, format.label, flagged, supported, selected, format.id)
}

/**
 * Clears existing overrides of the type so only the new one remains. It then re-enables the type,
 * which an earlier OFF may have disabled, and overrides it with the single chosen track.
 */
fun selectTrack(player: PlaybackPlayer, trackType: TrackType, groupIndex: Int, trackIndex: Int) {
    val parameters = player.getSelectionParameters().toBuilder()
    val trackTypeIndex = getTrackTypeIndex(trackType)
    // Selection parameters are immutable, so the rebuilt set is assigned back to the player.
    player.applySelectionParameters(
        parameters.clearOverridesOfType(trackTypeIndex)
            .setTypeDisabled(trackTypeIndex, false)
            .setOverride(
                TrackOverride(
                    (player.getCurrentTracks().groups[groupIndex] as TrackGroupInfo).mediaGroup,
                    listOf(trackIndex)
                )
            )
            .build()
    )
}

/**
 * Despite its name, offMode may be OnMode.ON, OffMode.OFF or a TrackKey; any other TrackMode
 * throws.
 */
fun applyTrackSelection(
    player: PlaybackPlayer,
    trackType: TrackType,
    offMode: TrackMode,
    disableSubtitles: Boolean
) {
    val parameters = player.getSelectionParameters().toBuilder()

    val trackTypeIndex = getTrackTypeIndex(trackType)

    // With ON, automatic selection resumes, and the type is disabled only for subtitles when
    // disableSubtitles is true.
    if (offMode == OnMode.ON) {
        val index = getTrackTypeIndex(trackType)
        parameters.clearOverridesOfType(index).setTypeDisabled(
            index,
            trackType == TrackType.SUBTITLE && disableSubtitles
        )
    } else if (offMode == OffMode.OFF) {
        parameters.clearOverridesOfType(trackTypeIndex).setTypeDisabled(trackTypeIndex, true)
    } else {
        // A TrackKey behaves like selectTrack, using its group and index.
        if (offMode !is TrackKey) {
            throw UnsupportedException(false)
        }
        val index = getTrackTypeIndex(trackType)
        parameters.clearOverridesOfType(index).setTypeDisabled(index, false).setOverride(
            TrackOverride(
                (player.getCurrentTracks().groups[offMode.group] as TrackGroupInfo).mediaGroup,
                listOf(offMode.index)
            )
        )
    }

    player.applySelectionParameters(parameters.build())
}

/**
 * Moves crash.txt into the crash store with a "kind: java" header and then deletes it. The file is
 * deleted even when it is blank or when reading or storing fails, because runCatching swallows
 * those failures.
 */
fun archiveCrashFile(context: Context) {
    val file = File(context.applicationContext.filesDir, "crash.txt")
    if (!file.exists()) {
        return
    }
    runCatching {
        val text = file.readText()
        if (!text.isBlank()) {
            val store = CrashReportStore(File(context.applicationContext.filesDir, "crashes"))
            val report = "kind: java\n\n" + text
            // lastModified returns 0 when the time is unknown, and in that case the current time
            // is used instead.
            val lastModified = file.lastModified().takeIf { it > 0L }
            store.writeCrashReport(lastModified ?: System.currentTimeMillis(), report)
        }
    }
    file.delete()
}

/**
 * Returns the first scheduled instant strictly after now, starting from today or firstDate,
 * whichever is later.
 */
fun nextScheduledTime(now: Long, days: Set<Int>, time: String, zone: String, firstDate: String): Long {
    // Days are ISO day-of-week values, Monday = 1 to Sunday = 7
    require(days.isNotEmpty() && days.all { it in 1..7 })
    val localTime = LocalTime.parse(time)
    val zoneId = ZoneId.of(zone)
    val startDate = LocalDate.parse(firstDate)
    val today = Instant.ofEpochMilli(now).atZone(zoneId).toLocalDate()
    val fromDate = if (startDate <= today) today else startDate
    // Eight days are scanned so that a slot already passed today can still be found on the same
    // weekday next week. For example, days = {1}, Monday 10:00 and time "09:00" skips today's
    // 09:00 and returns 09:00 seven days later.
    return (0L..7L)
        .map { fromDate.plusDays(it) }
        .filter { days.contains(it.dayOfWeek.value) }
        .map { it.atTime(localTime).atZone(zoneId).toInstant().toEpochMilli() }
        .first { it > now }
}

/**
 * Maps each method name to its Phase. An unknown method throws IllegalStateException.
 */
fun parseEventMethod(method: String, params: JsonObject): Phase {
    when (method) {
        "programme.open" -> {
            val channel = SourceChannelKey(params.get("sourceId").asString, params.get("channelId").asString)
            val date = LocalDate.parse(params.get("date").asString)
            return OpenChannelKey(channel, date)
        }
        "programme.close" -> return CloseEvent.INSTANCE
        "programme.select" -> {
            val key = params.getObject("key")
            val channelJson = key.getObject("channel")
            val channel = SourceChannelKey(channelJson.get("sourceId").asString, channelJson.get("channelId").asString)
            val providerId = key.get("providerId").asString
            val startMs = key.get("startMs").asLong
            val endMs = key.get("endMs").asLong
            val programme = ProgrammeKey(channel, providerId, startMs, endMs)
            // Rejects empty or reversed programme intervals with IllegalArgumentException.
            require(programme.endMs > programme.startMs)
            return SelectProgramme(programme)
        }
        "guide.view" -> return ChangeView(params.get("view").asString)
        "programme.day" -> return Day(LocalDate.parse(params.get("date").asString))
        "programme.now" -> return NowPhase.NOW
    }
    throw IllegalStateException("unsupported_method")
}

@Throws(IOException::class)
fun readExactly(stream: InputStream, length: Int): ByteArray {
    val bytes = ByteArray(length)
    var offset = 0
    // Loops because read may return fewer bytes than requested. A length of 0 returns an empty
    // array without reading.
    while (offset < length) {
        val read = stream.read(bytes, offset, length - offset)
        if (read < 0) {
            throw IllegalStateException("Not enough bytes to read: $length")
        }
        offset += read
    }
    return bytes
}

@Throws(IOException::class)
fun readCompressed(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
    val inflater = Inflater()
    try {
        val result = ByteArray(uncompressedSize)
        val input = ByteArray(2048)
        var totalBytesRead = 0
        var totalInflated = 0
        // Stops once the inflater finishes, needs a dictionary, or all compressedSize bytes have
        // been fed in.
        while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
            // Never reads past compressedSize, so bytes that follow in the stream are left unread.
            val read = stream.read(input, 0, minOf(input.size, compressedSize - totalBytesRead))
            if (read < 0) {
                throw IllegalStateException(
                    "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes"
                )
            }
            inflater.setInput(input, 0, read)
            try {
                // Inflates into result at the running offset, limited to the space still left.
                totalInflated += inflater.inflate(result, totalInflated, uncompressedSize - totalInflated)
                totalBytesRead += read
            } catch (e: DataFormatException) {
                throw IllegalStateException(e.message)
            }
        }
        // Both checks must pass: every compressed byte consumed and the stream end reached. Output
        // that does not fit in uncompressedSize leaves the inflater unfinished.
        if (totalBytesRead != compressedSize) {
            throw IllegalStateException(
                "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead"
            )
        }
        if (!inflater.finished()) {
            throw IllegalStateException("Inflater did not finish")
        }
        return result
    } finally {
        // end releases the inflater's native memory on every path.
        inflater.end()
    }
}

@Throws(IOException::class)
fun readLittleEndian(stream: InputStream, byteCount: Int): Long {
    val bytes = readExactly(stream, byteCount)
    var value = 0L
    for (i in 0 until byteCount) {
        // Masking with 0xff stops sign extension, and byte i lands at bit 8 * i. For example, the
        // bytes 0x34 and 0x12 give 0x1234.
        value += (bytes[i].toInt() and 0xff).toLong() shl (i * 8)
    }
    return value
}

@Throws(IOException::class)
fun writeLittleEndian(stream: ByteArrayOutputStream, value: Long, byteCount: Int) {
    val bytes = ByteArray(byteCount)
    for (i in 0 until byteCount) {
        // Emits the low byte first, and bits above byteCount * 8 are dropped. For example, 0x1234
        // with 2 bytes writes 0x34 and then 0x12.
        bytes[i] = ((value shr (i * 8)) and 0xffL).toByte()
    }
    stream.write(bytes)
}

@Throws(IOException::class)
fun writeUInt16(stream: ByteArrayOutputStream, value: Int) {
    // Values above 0xFFFF are truncated to their low 16 bits.
    writeLittleEndian(stream, value.toLong(), 2)
}

@Throws(IOException::class)
fun deflate(data: ByteArray): ByteArray {
    val deflater = Deflater(Deflater.BEST_SPEED)

    val outputStream = ByteArrayOutputStream()

    try {
        // Closing the stream finishes the deflater and writes the trailer before the bytes are
        // collected.
        DeflaterOutputStream(outputStream, deflater).use {
            it.write(data)
        }
    } finally {
        // DeflaterOutputStream does not end a deflater it was handed, so it is ended here.
        deflater.end()
    }

    return outputStream.toByteArray()
}

/**
 * isSpaceChar also covers no-break spaces, which isWhitespace excludes.
 */
fun isWhitespaceOrSpace(c: Char): Boolean =
    Character.isWhitespace(c) || Character.isSpaceChar(c)

fun buildSortParams(cat: String, request: CatalogRequest): LinkedHashMap<String, String?> {
    val sorting = request.sort

    // For example, "year_asc" gives sortby "year" with ASC, "rating" gives "rating_imdb" with
    // DESC, and any other value, including null, gives "added" with DESC.
    val sortOrder = when (sorting) {
        "rating" -> "rating_imdb"
        "name_asc", "name_desc" -> "name"
        "year_asc", "year_desc" -> "year"
        else -> "added"
    }

    val orderedPair = setOf("name_asc", "year_asc").contains(request.sort)

    val sortDirection = if (orderedPair) "ASC" else "DESC"

    // The linked map keeps insertion order, so the parameters always iterate in the order listed.
    // Series requests add fixed zero-valued fields.
    return if (cat == "series") {
        linkedMapOf<String, String?>(
            "movie_id" to "0",
            "season_id" to "0",
            "episode_id" to "0",
            "category" to request.category,
            "genre" to "*",
            "fav" to "0",
            "sortby" to sortOrder,
            "hd" to "0",
            "not_ended" to "0",
            "p" to request.page.toString(),
            "search" to request.search,
            "sort_order" to sortDirection
        )
    } else {
        linkedMapOf<String, String?>(
            "p" to request.page.toString(),
            "category" to request.category,
            "genre" to "*",
            "fav" to "0",
            "search" to request.search,
            "sortby" to sortOrder,
            "sort_order" to sortDirection
        )
    }
}

/** The same as readLittleEndian. */
@Throws(IOException::class)
fun readLittleEndianLong(stream: InputStream, byteCount: Int): Long = readLittleEndian(stream, byteCount)

/** The same as writeLittleEndian. */
@Throws(IOException::class)
fun writeLongLittleEndian(stream: ByteArrayOutputStream, value: Long, byteCount: Int) = writeLittleEndian(stream, value, byteCount)

/** The same as writeUInt16. */
@Throws(IOException::class)
fun writeShortLittleEndian(stream: ByteArrayOutputStream, value: Int) = writeUInt16(stream, value)

/** The same as readExactly. */
@Throws(IOException::class)
fun readFully(stream: InputStream, length: Int): ByteArray = readExactly(stream, length)

/** The same as readCompressed. */
@Throws(IOException::class)
fun inflateStream(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray =
    readCompressed(stream, compressedSize, uncompressedSize)
