// Library code that the decompiled AppUtils.kt carried beside the app's own helpers, moved here unchanged:
// Gson's $Gson$Types, Guava's Sets/Iterables helpers and AbstractFuture's atomic helper, OkHttp's
// Headers and CacheControl parsing and its task log, okio's AsyncTimeout watchdog, Media3's OBU and
// transport-stream PCR readers, emoji2's metadata reader, androidx lifecycle's SavedStateHandle support
// and kotlinx.coroutines' channel emitAll. The app uses the real libraries; this file is not built.

package app.core

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.SavedStateHandleAttacher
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

import androidx.lifecycle.SavedStateHandleAttacher
import app.core.D1
import app.core.It
import app.core.KY0
import app.core.Ko
import app.core.Mw
import app.core.SC
import app.core.TE0
import app.core.VC
import app.core.VW0
import app.core.Vt
import app.core.YB
import app.core.oz0
import app.core.p40
import app.core.q40
import app.core.r00
import app.core.r40
@JvmField
val emptyTypes: Array<Type> = emptyArray<Type>()

fun resolveSupertype(context: Type, contextRawType: Class<*>, supertype: Class<*>): Type? {
    // For a wildcard context, only its first upper bound is used.
    val type = if (context is WildcardType) context.upperBounds[0] else context
    if (!supertype.isAssignableFrom(contextRawType)) throw IllegalArgumentException(
        "$contextRawType is not the same as or a subtype of $supertype"
    )
    val supertypeContext = getGenericSupertype(type, contextRawType, supertype)
    return resolveTypeVariable(
        context = type,
        contextRawType = contextRawType,
        toResolve = supertypeContext,
        visitedTypeVariables = HashMap()
    )
}

fun getGenericSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
    // Interfaces are searched first, then the superclass chain up to Object. If toResolve is not
    // found, its raw class is returned.
    if (toResolve == rawType) return context
    if (toResolve.isInterface) {
        val types = rawType.interfaces
        for (i in types.indices) {
            if (types[i] == toResolve) return rawType.genericInterfaces[i]
            if (toResolve.isAssignableFrom(types[i])) return getGenericSupertype(
                context = rawType.genericInterfaces[i],
                rawType = types[i],
                toResolve = toResolve
            )
        }
    }
    if (!rawType.isInterface) {
        var rawType = rawType
        while (rawType != Any::class.java) {
            val rawSupertype = rawType.superclass
            if (rawSupertype == toResolve) return rawType.genericSuperclass
            if (toResolve.isAssignableFrom(rawSupertype)) return getGenericSupertype(
                context = rawType.genericSuperclass,
                rawType = rawSupertype,
                toResolve = toResolve
            )
            rawType = rawSupertype
        }
    }
    return toResolve
}

fun resolveTypeVariable(
    context: Type,
    contextRawType: Class<*>,
    toResolve: Type?,
    visitedTypeVariables: HashMap<TypeVariable<*>, Type?>
): Type? {
    var toResolve = toResolve
    var result: TypeVariable<*>? = null
    while (true) {
        if (toResolve is TypeVariable<*>) {
            val variable = toResolve
            val previouslyResolved = visitedTypeVariables[variable]
            if (previouslyResolved != null) {
                // Void marks a variable that is still being resolved further up the stack
                return if (previouslyResolved === Void.TYPE) toResolve else previouslyResolved
            }
            // The variable is marked with Void before it is resolved, so a self-referencing bound
            // such as T extends Comparable<T> meets the marker and returns T instead of recursing
            // forever.
            visitedTypeVariables[variable] = Void.TYPE
            if (result == null) result = variable
            val declaration = variable.genericDeclaration
            val declaredByRaw = declaration as? Class<*>
            toResolve = variable
            if (declaredByRaw != null) {
                val ownerType = getGenericSupertype(
                    context = context,
                    rawType = contextRawType,
                    toResolve = declaredByRaw
                )
                if (ownerType is ParameterizedType) {
                    val variables = declaredByRaw.typeParameters
                    val index = variables.indexOfFirst { variable == it }
                    // The variable is one of declaredByRaw's own type parameters, so the index is
                    // normally found.
                    if (index == -1) throw NoSuchElementException()
                    toResolve = ownerType.actualTypeArguments[index]
                }
            }
            // A replaced variable can resolve to another variable, for example one declared by a
            // subclass, so the loop runs again on it. An unchanged variable is declared by a
            // method or constructor, or its owner is raw, and stays unresolved.
            if (toResolve !== variable) continue
        } else if (toResolve is Class<*> && toResolve.isArray) {
            val original = toResolve
            val componentType = original.componentType
            val newComponentType = resolveTypeVariable(
                context = context,
                contextRawType = contextRawType,
                toResolve = componentType,
                visitedTypeVariables = visitedTypeVariables
            )
            toResolve = if (componentType == newComponentType) original else GenericArrayTypeImpl(newComponentType)
        } else if (toResolve is GenericArrayType) {
            val componentType = toResolve.genericComponentType
            val newComponentType = resolveTypeVariable(
                context = context,
                contextRawType = contextRawType,
                toResolve = componentType,
                visitedTypeVariables = visitedTypeVariables
            )
            if (componentType != newComponentType) toResolve = GenericArrayTypeImpl(newComponentType)
        } else if (toResolve is ParameterizedType) {
            val p = toResolve
            val original = p.ownerType
            val ownerType = resolveTypeVariable(
                context = context,
                contextRawType = contextRawType,
                toResolve = original,
                visitedTypeVariables = visitedTypeVariables
            )
            val allEqual = ownerType == original
            var args = p.actualTypeArguments
            var changed = false
            for (i in args.indices) {
                val resolvedTypeArgument = resolveTypeVariable(
                    context = context,
                    contextRawType = contextRawType,
                    toResolve = args[i],
                    visitedTypeVariables = visitedTypeVariables
                )
                if (resolvedTypeArgument != args[i]) {
                    if (!changed) {
                        // The argument array is cloned before the first write, so the array
                        // obtained from p is never modified. If nothing changes, the original
                        // array is reused.
                        args = args.clone()
                        changed = true
                    }
                    args[i] = resolvedTypeArgument
                }
            }
            if (!allEqual || changed) {
                toResolve = ParameterizedTypeImpl(ownerType, p.rawType as Class<*>, args)
            }
        } else if (toResolve is WildcardType) {
            val p = toResolve
            val lowerBounds = p.lowerBounds
            val upperBounds = p.upperBounds
            if (lowerBounds.size == 1) {
                val lowerBound = resolveTypeVariable(
                    context = context,
                    contextRawType = contextRawType,
                    toResolve = lowerBounds[0],
                    visitedTypeVariables = visitedTypeVariables
                )
                if (lowerBound !== lowerBounds[0]) {
                    // A lower bound that itself resolves to a wildcard is flattened. For `? super
                    // T` with T resolving to `? super X`, the result is `? super X`.
                    val superBounds = if (lowerBound is WildcardType) lowerBound.lowerBounds else arrayOf(lowerBound)
                    toResolve = WildcardTypeImpl(arrayOf<Type>(Any::class.java), superBounds)
                }
            } else if (upperBounds.size == 1) {
                val upperBound = resolveTypeVariable(
                    context = context,
                    contextRawType = contextRawType,
                    toResolve = upperBounds[0],
                    visitedTypeVariables = visitedTypeVariables
                )
                if (upperBound !== upperBounds[0]) {
                    val extendsBounds = if (upperBound is WildcardType) upperBound.upperBounds else arrayOf(upperBound)
                    toResolve = WildcardTypeImpl(extendsBounds, emptyTypes)
                }
            }
        }
        // The final type is cached under the first variable seen, replacing its Void marker, so
        // later lookups of that variable skip the walk.
        if (result != null) {
            visitedTypeVariables[result] = toResolve
        }
        return toResolve
    }
}

fun canonicalizeType(type: Type): Type {
    if (type is Class<*>) {
        // Class arrays become GenericArrayTypeImpl, so String[] and a generic array of String
        // canonicalize to the same form.
        return if (type.isArray) GenericArrayTypeImpl(canonicalizeType(type.componentType)) else type
    } else if (type is ParameterizedType) {
        val p = type as ParameterizedType
        return ParameterizedTypeImpl(p.ownerType, p.rawType as Class<*>, p.actualTypeArguments)
    } else if (type is GenericArrayType) {
        return GenericArrayTypeImpl((type as GenericArrayType).genericComponentType)
    } else {
        return if (type is WildcardType) {
            WildcardTypeImpl((type as WildcardType).upperBounds, (type as WildcardType).lowerBounds)
        } else {
            type
        }
    }
}

fun toRawClass(type: Type?): Class<*> =
    if (type is Class<*>) {
        type
    } else if (type is ParameterizedType) {
        type.rawType as Class<*>
    } else if (type is GenericArrayType) {
        // A zero-length array is created only to get the array class, so List<String>[] gives
        // List[].
        java.lang.reflect.Array.newInstance(toRawClass(type.genericComponentType), 0).javaClass
    } else if (type is TypeVariable<*>) {
        // Type variables erase to Object here, whatever their bounds.
        Any::class.java
    } else if (type is WildcardType) {
        toRawClass(type.upperBounds[0])
    } else {
        throw IllegalArgumentException(
            "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type?.javaClass?.name ?: "null"}"
        )
    }

fun typesEqual(a: Type?, b: Type?): Boolean {
    if (a === b) return true
    if (a is Class<*>) return a == b
    if (a is ParameterizedType) {
        if (b !is ParameterizedType) return false
        // Arguments are compared with Arrays.equals, which uses each argument's equals and not
        // typesEqual.
        return a.ownerType == b.ownerType &&
                a.rawType == b.rawType &&
                Arrays.equals(a.actualTypeArguments, b.actualTypeArguments)
    }
    if (a is GenericArrayType) {
        if (b !is GenericArrayType) return false
        return typesEqual(a.genericComponentType, b.genericComponentType)
    }
    if (a is WildcardType) {
        if (b !is WildcardType) return false
        return Arrays.equals(a.upperBounds, b.upperBounds) && Arrays.equals(a.lowerBounds, b.lowerBounds)
    }
    if (a is TypeVariable<*>) {
        if (b !is TypeVariable<*>) return false
        if (a.genericDeclaration == b.genericDeclaration && a.name == b.name) return true
    }
    return false
}

fun checkNotPrimitive(type: Type?) {
    if (type is Class<*> && type.isPrimitive) {
        throw IllegalArgumentException("Primitive type is not allowed")
    }
}

fun setUnion(set: Set<*>, set2: SetSnapshot): SetUnionView {
    CheckUtils.checkNotNull(set, "set1")
    CheckUtils.checkNotNull(set2, "set2")
    return SetUnionView(set, set2, 0)
}

fun filterSet(set: Set<*>, predicate: ObjectPredicate): FilteredSet {
    if (set is SortedSet<*>) {
        // The sorted case is checked first so that filtering a sorted set stays sorted. A filtered
        // set is unwrapped and both predicates are combined, so filters never nest.
        if (set is FilteredSet) {
            val combined = AndPredicate(Arrays.asList(java.util.Objects.requireNonNull(set.predicate), predicate))
            return FilteredSortedSet(set.unfiltered as SortedSet<*>, combined)
        }
        return FilteredSortedSet(set, predicate)
    }
    if (set is FilteredSet) {
        val combined = AndPredicate(Arrays.asList(java.util.Objects.requireNonNull(set.predicate), predicate))
        return FilteredSet(set.unfiltered, combined)
    }
    return FilteredSet(java.util.Objects.requireNonNull(set), predicate)
}

fun removeMatchingInRange(
    list: MutableList<*>,
    predicate: ObjectPredicate,
    rangeStart: Int,
    rangeEnd: Int
) {
    var i = list.size - 1

    // Elements are removed from the highest index down, so a removal never shifts an index still
    // to be visited.
    while (i > rangeEnd) {
        if (predicate.apply(list[i])) {
            list.removeAt(i)
        }

        --i
    }

    for (j in rangeEnd - 1 downTo rangeStart) {
        list.removeAt(j)
    }
}

fun headersOf(vararg namesAndValues: String): HeaderList {
    require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }
    // The input array is cloned so trimming never changes the caller's array. Names and values are
    // trimmed before they are validated.
    val copy = namesAndValues.clone() as Array<String>
    for (i in copy.indices) {
        require(copy[i] != null) { "Headers cannot be null" }
        copy[i] = copy[i].trim()
    }
    for (i in copy.indices step 2) {
        val name = copy[i]
        val value = copy[i + 1]
        checkHeaderName(name)
        checkHeaderValue(value, name)
    }
    return HeaderList(copy)
}

fun parseCacheControl(headers: HeaderList): CacheControlInfo {
    var canUseHeaderValue = true
    var headerValue: String? = null
    var noCache = false
    var noStore = false
    var maxAgeSeconds = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    var maxStaleSeconds = -1
    var minFreshSeconds = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false

    for (i in 0 until headers.size) {
        val name = headers.name(i)
        val value = headers.value(i)
        if (name.equals("Cache-Control", ignoreCase = true)) {
            if (headerValue == null) {
                headerValue = value
            } else {
                canUseHeaderValue = false
            }
        } else if (name.equals("Pragma", ignoreCase = true)) {
            canUseHeaderValue = false
        } else {
            continue
        }

        var pos = 0
        while (pos < value.length) {
            val tokenStart = pos
            var tokenEnd = pos
            while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                tokenEnd++
            }
            // A directive ends at '=', ',' or ';'. For "max-age=60, private", the parse gives
            // max-age with "60", then an empty directive at ',', which matches nothing, then
            // "private".
            val directive = value.substring(tokenStart, tokenEnd).trim()
            val parameter: String?
            if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                var start = tokenEnd + 1
                while (start < value.length && (value[start] == ' ' || value[start] == '\t')) {
                    start++
                }
                if (start < value.length && value[start] == '"') {
                    // Quoted parameter runs up to the closing quote
                    start++
                    val closingQuote = value.indexOf('"', start).let { if (it == -1) value.length else it }
                    // For no-cache="a, b", the parameter is `a, b`, and parsing resumes after the
                    // closing quote, so commas inside the quotes don't split directives.
                    parameter = value.substring(start, closingQuote)
                    pos = closingQuote + 1
                } else {
                    pos = start
                    while (pos < value.length && !",;".contains(value[pos])) {
                        pos++
                    }
                    parameter = value.substring(start, pos).trim()
                }
            } else {
                pos = tokenEnd + 1
                parameter = null
            }

            if ("no-cache".equals(directive, ignoreCase = true)) {
                noCache = true
            } else if ("no-store".equals(directive, ignoreCase = true)) {
                noStore = true
            } else if ("max-age".equals(directive, ignoreCase = true)) {
                maxAgeSeconds = HttpUtils.toNonNegativeInt(-1, parameter)
            } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                sMaxAgeSeconds = HttpUtils.toNonNegativeInt(-1, parameter)
            } else if ("private".equals(directive, ignoreCase = true)) {
                isPrivate = true
            } else if ("public".equals(directive, ignoreCase = true)) {
                isPublic = true
            } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                mustRevalidate = true
            } else if ("max-stale".equals(directive, ignoreCase = true)) {
                // Unlike the others, max-stale passes Integer.MAX_VALUE as the first argument. The
                // others use -1, which is also their initial "absent" value.
                maxStaleSeconds = HttpUtils.toNonNegativeInt(Integer.MAX_VALUE, parameter)
            } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                minFreshSeconds = HttpUtils.toNonNegativeInt(-1, parameter)
            } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                onlyIfCached = true
            } else if ("no-transform".equals(directive, ignoreCase = true)) {
                noTransform = true
            } else if ("immutable".equals(directive, ignoreCase = true)) {
                immutable = true
            }
        }
    }

    return CacheControlInfo(
        noCache,
        noStore,
        maxAgeSeconds,
        sMaxAgeSeconds,
        isPrivate,
        isPublic,
        mustRevalidate,
        maxStaleSeconds,
        minFreshSeconds,
        onlyIfCached,
        noTransform,
        immutable,
        if (canUseHeaderValue) headerValue else null
    )
}

fun anyMatch(iterable: Iterable<*>, predicate: ObjectPredicate): Boolean {
    val iterator = iterable.iterator()
    CheckUtils.checkNotNull(predicate, "predicate")
    var index = 0
    while (true) {
        if (!iterator.hasNext()) {
            index = -1
            break
        }
        if (predicate.apply(iterator.next())) break
        index++
    }

    return index != -1
}

fun splitPackets(buffer: ByteBuffer): ArrayList<StreamInfo> {
    // The read-only copy has its own position, so the caller's buffer position is left unchanged.
    val dataBuffer = buffer.asReadOnlyBuffer()

    val streams = arrayListOf<StreamInfo>()

    while (dataBuffer.hasRemaining()) {
        var streamIndex = 0
        var length = 0
        try {
            val header = dataBuffer.get().toInt()
            // Header bits 3–6 hold the stream index. Bit 2 means one extra byte follows and is
            // skipped. Bit 1 means an explicit length follows; otherwise the packet runs to the
            // end of the buffer.
            streamIndex = (header shr 3) and 0x0f

            if (((header shr 2) and 0x01) != 0) {
                dataBuffer.get()
            }

            if (((header shr 1) and 0x01) != 0) {
                // Length is a little-endian base-128 varint of at most 8 bytes
                var size = 0
                for (offset in 0 until 8) {
                    val byte = dataBuffer.get().toInt()
                    // The bytes 0x96 0x01 give 0x16 | (0x01 << 7) = 150. A clear high bit ends the
                    // length.
                    size = size or ((byte and 0x7F) shl (7 * offset))
                    if ((byte and 0x80) == 0) break
                }
                length = size
            } else {
                length = dataBuffer.remaining()
            }
        } catch (e: BufferUnderflowException) {
            return streams
        }

        // A length past the limit ends parsing and keeps the packets already found. A header cut
        // off mid-read returns the same way through the underflow catch.
        if (dataBuffer.position() + length > dataBuffer.limit()) {
            break
        }

        // Each packet is a view sharing content with the input, limited to its own bytes. Changing
        // the position of one view does not move the others.
        val data = dataBuffer.duplicate()
        (data as Buffer).limit(dataBuffer.position() + length)

        streams.add(StreamInfo(streamIndex, data))
        (dataBuffer as Buffer).position(dataBuffer.position() + length)
    }

    return streams
}

@Throws(IOException::class)
fun readMetadata(mappedBuffer: MappedByteBuffer): MetadataTable {
    val buffer = mappedBuffer.duplicate()
    buffer.order(ByteOrder.BIG_ENDIAN)
    (buffer as Buffer).position(buffer.position() + 4)
    // The count is read as unsigned 16-bit. More than 100 tables is rejected.
    val tableCount = buffer.short.toInt() and 0xffff
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    (buffer as Buffer).position(buffer.position() + 6)
    var metaOffset = -1L
    // Each table record is 16 bytes: tag, 4 skipped bytes, an unsigned 32-bit offset, and 4
    // skipped bytes.
    for (i in 0 until tableCount) {
        val tag = buffer.int
        (buffer as Buffer).position(buffer.position() + 4)
        val offset = buffer.int.toLong() and 0xffffffffL
        (buffer as Buffer).position(buffer.position() + 4)
        // 'meta' table tag
        if (1835365473 == tag) {
            metaOffset = offset
            break
        }
    }
    if (metaOffset != -1L) {
        // The position moves relative to the current one, so the found offset is measured from the
        // buffer start.
        val skip = (metaOffset - buffer.position()).toInt()
        (buffer as Buffer).position(buffer.position() + skip)
        (buffer as Buffer).position(buffer.position() + 12)
        // Each data map entry is 12 bytes: tag, offset and a third int that is read and ignored.
        // The offset is relative to the start of the meta table.
        val dataMapCount = buffer.int.toLong() and 0xffffffffL
        var i = 0
        while (i < dataMapCount) {
            val tag = buffer.int
            val dataOffset = buffer.int.toLong() and 0xffffffffL
            buffer.int
            // 'Emji' and 'emji' data tags
            if (1164798569 != tag && 1701669481 != tag) {
                i++
                continue
            }
            (buffer as Buffer).position((dataOffset + metaOffset).toInt())
            val table = MetadataTable()
            // From here the embedded data is read little-endian. Only the duplicate's order
            // changes, so mappedBuffer keeps its own position and order.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val rootOffset = buffer.getInt(buffer.position())
            val tablePosition = buffer.position() + rootOffset
            table.buffer = buffer
            table.position = tablePosition
            // The signed int at the table position is subtracted, giving the vtable start. Its
            // first short is the vtable size.
            val vtableStart = tablePosition - buffer.getInt(tablePosition)
            table.vtableStart = vtableStart
            table.vtableSize = (table.buffer as ByteBuffer).getShort(vtableStart).toInt()
            return table
        }
    }
    throw IOException("Cannot read metadata.")
}

// Returns the 33-bit PCR base of a transport stream packet, or the unset time value
fun readPcrFromPacket(packet: PacketBuffer, startOfPacket: Int, pcrPid: Int): Long {
    packet.setPosition(startOfPacket)
    if (packet.bytesLeft() < 5) {
        // -9223372036854775807 is Long.MIN_VALUE + 1 and is returned for every rejected packet.
        return -9223372036854775807L
    }
    val header = packet.readInt()
    if ((header and 0x800000) != 0) {
        return -9223372036854775807L
    }
    if (((header and 0x1fff00) shr 8) != pcrPid) {
        return -9223372036854775807L
    }
    // The conditions run left to right and each readUnsignedByte advances, so the first read
    // consumes the adaptation length and the second the flags byte. The order must not change.
    if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
        (packet.readUnsignedByte() and 0x10) == 16
    ) {
        val bytes = ByteArray(6)
        packet.readBytes(bytes, 0, 6)
        // Four full bytes and the top bit of the fifth give 8+8+8+8+1 = 33 bits. The remaining
        // bits of bytes 4–5 are read but unused.
        return ((bytes[0].toLong() and 0xffL) shl 25) or
                ((bytes[1].toLong() and 0xffL) shl 17) or
                ((bytes[2].toLong() and 0xffL) shl 9) or
                ((bytes[3].toLong() and 0xffL) shl 1) or
                ((bytes[4].toLong() and 0xffL) shr 7)
    }
    return -9223372036854775807L
}

@Throws(InterruptedException::class)
fun awaitTimeout(): TimeoutNode? {
    val node = TimeoutNode.head!!.next
    if (node == null) {
        val startNanos = System.nanoTime()
        TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
        // head is returned only when the list stayed empty for the whole idle timeout. Null means
        // a node arrived or the wait ended early. The caller must hold the lock that owns
        // condition.
        return if (TimeoutNode.head!!.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos) {
            TimeoutNode.head
        } else {
            null
        }
    }
    // Only the first node's deadline is checked. Waiting returns null so the caller loops and
    // checks again after a signal or timeout.
    val waitNanos = node.timeoutAt - System.nanoTime()
    if (waitNanos > 0L) {
        TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
        return null
    }
    // An expired node is unlinked and its next is cleared before it is handed back.
    TimeoutNode.head!!.next = node.next
    node.next = null
    return node
}

fun createSavedStateHandle2(extras: ExtrasBundle): SavedStateSupport {
    val map = extras.map
    val loggedInProvider = map[savedStateRegistryOwnerKey] as SourceProvider?
    requireNotNull(loggedInProvider) { "CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`" }
    val loggedInState = map[viewModelStoreOwnerKey] as StoreOwner?
    requireNotNull(loggedInState) { "CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`" }
    val androidState = map[defaultArgsKey] as Bundle?
    val webState = map[ProviderUtils.TYPE_FIFTEEN] as String?
    requireNotNull(webState) { "CreationExtras must have a value by `VIEW_MODEL_KEY`" }

    val requireRegistry = loggedInProvider.getRegistry().getHandlesProvider()
    val savedStateProvider = requireRegistry as? HandlesProvider
    checkNotNull(savedStateProvider) { "enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call" }

    val viewModel = getSavedStateHandlesVM(loggedInState)
    val handles = viewModel.handles
    return (
            handles[webState] ?: run {
                savedStateProvider.restore()
                // A restored bundle is taken only once. It is removed after reading so a later
                // handle for the same key starts without it.
                val pendingRestoredState = savedStateProvider.restoredState?.getBundle(webState)
                savedStateProvider.restoredState?.remove(webState)
                val restored = savedStateProvider.restoredState
                // An emptied restored bundle is dropped entirely.
                if (restored != null && restored.isEmpty) {
                    savedStateProvider.restoredState = null
                }
                val handle =
                    CoreChecks.createHandle(pendingRestoredState, androidState)
                handles.put(webState, handle)

                handle
            }
        )
}

suspend fun emitAllFromChannel(collector: ValueCollector, channel: ProducerChannel, consume: Boolean) {
    if (collector is ThrowingCollector) {
        throw collector.error
    }
    var failure: Throwable? = null
    try {
        val iterator = ReceiveIterator(channel.queue)
        while (iterator.hasNext()) {
            val element = iterator.receiveResult
            if (element === ChannelSymbols.NO_RECEIVE_RESULT) {
                throw IllegalStateException("`hasNext()` has not been invoked")
            }
            // receiveResult is reset after every take, so reading it again without a new hasNext()
            // call is detected above.
            iterator.receiveResult = ChannelSymbols.NO_RECEIVE_RESULT
            if (element === ChannelSymbols.CHANNEL_CLOSED) {
                throw iterator.queue.receiveException()
            }
            collector.emit(element)
        }
    } catch (e: Throwable) {
        failure = e
        throw e
    } finally {
        // With consume set, the channel is cancelled on both normal completion and failure.
        if (consume) {
            var exception: CancellationException? = null
            if (failure != null) {
                // A cancellation failure is passed through as is. Any other failure is wrapped as
                // the cause of a new CancellationException, so channel.cancel always gets a
                // CancellationException or null.
                exception = failure as? CancellationException
                if (exception == null) {
                    exception = CancellationException("Channel was consumed, consumer had failed")
                    exception.initCause(failure)
                }
            }
            channel.cancel(exception)
        }
    }
}

fun getSavedStateHandlesVM(owner: StoreOwner): DefaultViewModel {
    val initializers = ArrayList<Initializer>()
    val modelClass = ReflectionFactoryHolder.kotlinClass(DefaultViewModel::class.java).toJavaClass()
    initializers.add(Initializer(modelClass))
    val factory = ViewModelInitializerFactory(*initializers.toTypedArray())
    val store = owner.store()
    val defaultExtras = if (owner is Source2) {
        owner.getDelegate()
    } else {
        MediaPriority
    }
    val viewModelProvider = SavedStateViewModelProvider(
        store,
        factory,
        defaultExtras
    )
    // The fixed key means one handles view model per store.
    return viewModelProvider.get(
        DefaultViewModel::class.java,
        "androidx.lifecycle.internal.SavedStateHandlesVM"
    ) as DefaultViewModel
}

fun enableSavedStateHandles2(firstRegisteredProvider: SourceProvider) {
    val value = firstRegisteredProvider.getLifecycle().currentState
    // Handles can only be enabled while the lifecycle is INITIALIZED or CREATED.
    require(
        value == LifecycleState.INITIALIZED
                || value == LifecycleState.CREATED
    ) { "Failed requirement." }
    // Registration happens once. Later calls find the existing provider and do nothing.
    if (firstRegisteredProvider.getRegistry().getHandlesProvider() == null) {
        val registry = HandlesProvider(
            firstRegisteredProvider.getRegistry(),
            firstRegisteredProvider as StoreOwner
        )
        firstRegisteredProvider.getRegistry().registerProvider(
            "androidx.lifecycle.internal.SavedStateHandlesProvider",
            registry
        )
        firstRegisteredProvider.getLifecycle().addObserver(
            SavedStateHandleAttacher(registry)
        )
    }
}

fun logDebug(task: ScheduledTask, queue: LogTag, message: String) {
    // The message is padded to 22 characters so task names line up.
    val formatted = queue.name + " " + "%-22s".format(message) + ": " + task.name

    LogHolder.logger.fine(formatted)
}

fun typeName(type: Type): String = if (type is Class<*>) type.name else type.toString()

abstract class AppUtils {
    abstract fun namesOf(type: Class<*>): Array<String>?

    abstract fun isSupportedType(type: Class<*>): Boolean

    abstract fun takeListeners(future: FutureState): ListenerNode?

    abstract fun takeWaiters(future: FutureState): WaiterNode?

    abstract fun setNext(waiter: WaiterNode, next: WaiterNode?)

    abstract fun setThread(waiter: WaiterNode, thread: Thread?)

    abstract fun compareAndSetListeners(future: FutureState, expect: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun compareAndSetValue(future: FutureCore, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: FutureCore, expect: WaiterNode?, update: WaiterNode?): Boolean

    abstract fun accessorFor(type: Class<*>, field: Field): Method

    abstract fun constructorFor(type: Class<*>): Constructor<*>
}


// androidx core's TypefaceCompatBaseImpl (AppUtils2's instance members), its font cache, kotlinx.coroutines'
// ThreadContext, smbj's EnumWithValue helpers, a file-error builder, and Media3's AV1 codec-config builder.
abstract class TypefaceCompatBaseImplCopy {
    abstract fun createFromFontInfo(context: Context, chain: SC, resources: Resources, style: Int): Typeface?

    abstract fun createFromFontFamilyFiles(
        context: Context,
        families: Array<VC>,
        style: Int
    ): Typeface?

    open fun createFromStream(context: Context, stream: InputStream): Typeface? {
        // The temporary file is deleted in every case, including after a successful load. Any
        // failure gives null.
        val tmpCache = Ko.z(context) ?: return null
        try {
            if (!Ko.k(tmpCache, stream)) return null
            return Typeface.createFromFile(tmpCache.path)
        } catch (e: RuntimeException) {
            // Unable to load font
        } finally {
            tmpCache.delete()
        }
        return null
    }

    /**
     * The base implementation always throws; only subclasses that override it support this call.
     */
    open fun createTypefaceWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createFromResource(context: Context, resources: Resources, id: Int, path: String, cookie: Int): Typeface? {
        val tmpCache = Ko.z(context) ?: return null
        try {
            if (!Ko.j(tmpCache, resources, id)) return null
            return Typeface.createFromFile(tmpCache.path)
        } catch (e: RuntimeException) {
            // Unable to load font
        } finally {
            tmpCache.delete()
        }

        return null
    }

    /**
     * The score is twice the weight distance, plus 1 for an italic mismatch, so weight always
     * outweighs slant. For a bold request (700), a 700 italic font scores 1 and a 600 upright font
     * scores 200. On ties the earlier entry wins. An empty array gives null.
     */
    open fun findBestMatch(array: Array<VC>, style: Int): VC? {
        Vt(28)
        val targetWeight = if (style and Typeface.BOLD == 0) 400 else 700
        val targetItalic = style and Typeface.ITALIC != 0

        var best: VC? = null
        var bestScore = Int.MAX_VALUE
        for (current in array) {
            val score = abs(current.c - targetWeight) * 2 + (if (current.d == targetItalic) 0 else 1)
            if (best == null || bestScore > score) {
                best = current
                bestScore = score
            }
        }
        return best
    }


    companion object {
        @JvmField
        var instance: FontRegistry? = null

        @JvmField
        val NO_THREAD_ELEMENTS = VW0("NO_THREAD_ELEMENTS", 2)

        @JvmField
        val markerTwelve = D1(12)

        @JvmField
        val markerThirteen = D1(13)

        @JvmField
        val markerFourteen = D1(14)

        fun dispatcherOrWrap(service: Executor, result: YB<*>): Executor =
            if (service == It.INSTANCE) service
            else r00(service, result, 0)

        fun restoreContext(
            context: CoroutineContext,
            oldValue: Any?
        ) {
            if (oldValue !== NO_THREAD_ELEMENTS) {
                if (oldValue is oz0) {
                    val elements = oldValue.b
                    val index = elements.size - 1
                    if (index >= 0) {
                        elements[index]
                        // No saved element can be restored here
                        throw NullPointerException()
                    }
                } else {
                    val threadState = context.fold<Any?>(null, markerThirteen)
                    CoreUtils.requireNull(threadState)
                    throw NullPointerException()
                }
            }
        }

        /**
         * Throws NullPointerException if the fold yields null.
         */
        fun getOrThrow(context: CoroutineContext): Any =
            context.fold<Any?>(0, markerTwelve)!!

        /**
         * c must implement Mw. A constant is included when its value shares a bit with value, so a
         * constant with value 0 is never included.
         */
        fun enumSetFromValue(value: Long, c: Class<*>): EnumSet<*> {
            if (!Mw::class.java.isAssignableFrom(c)) {
                throw IllegalArgumentException("Can only be used with EnumWithValue enums.")
            }
            @Suppress("UNCHECKED_CAST")
            val enumClass = c as Class<Enum<*>>
            val set = EnumSet.noneOf(enumClass as Class<Nothing>) as EnumSet<Enum<*>>
            for (constant in enumClass.enumConstants) {
                if (hasFlag(value, constant as Mw)) {
                    set.add(constant)
                }
            }
            return set
        }

        /**
         * ORs the values together. An empty collection gives 0, and any element that is not an Mw
         * throws.
         */
        fun combineValues(collection: Collection<*>): Long {
            return collection
                .fold(0L) { acc, ewv ->
                    acc or run {
                        if (ewv !is Mw) {
                            throw IllegalArgumentException("Can only be used with EnumWithValue enums.")
                        }
                        ewv.value
                    }
                }
        }

        fun wrapIntContext(context: CoroutineContext, value: Any?): Any? {
            val nonEmptyCount = value ?: getOrThrow(context)
            // A count of 0 gives the shared marker, which restoreContext leaves alone.
            if (nonEmptyCount === 0) return NO_THREAD_ELEMENTS
            if (nonEmptyCount !is Int) {
                CoreUtils.requireNull(nonEmptyCount)
                throw NullPointerException()
            }
            return context.fold<Any?>(oz0(nonEmptyCount, context), markerFourteen)
        }

        /**
         * c must be an enum class. When several constants share a value, the first declared one
         * wins. No match gives fallback.
         */
        fun findByValue(value: Long, c: Class<*>, fallback: Mw?): Mw?
        {
            return c.enumConstants.firstOrNull { ewv -> (ewv as Mw).value == value }
                ?.let { it as Mw } ?: fallback
        }

        /** Creates the exception thrown when a file cannot be reached through [resolver]. */
        fun resolveLinks(resolver: UriResolver, uri: Uri, cause: IOException, protoName: String): IOException
        {
            val file = try
            {
                val options = FileAccessOptions()
                options.resolveLinks = true
                resolver.resolve(uri, options) as File
            }
            catch (io: IOException)
            {
                // uri cannot be resolved - keep original error
                return IOException(cause)
            }
            // Inspect the resolved target
            return when
            {
                !file.exists() ->
                    parentFileError(file, cause, protoName)
                file.isFile ->
                    if (file.canRead()) if (file.canWrite()) parentFileError(file, cause, protoName)
                    else parentFileError(file, cause, protoName)
                    else if (file.canWrite()) parentFileError(file, cause, protoName)
                    else parentFileError(file, cause, protoName)
                file.canRead() -> if (file.canWrite()) parentFileError(file, cause, protoName)
                else parentFileError(file, cause, protoName)
                else -> if (file.canWrite()) parentFileError(file, cause, protoName)
                else parentFileError(file, cause, protoName)
            }
        }

        /**
         * Every branch builds the same error from the file, the cause and protoName.
         */
        fun parentFileError(file: File, cause: IOException, protoName: String): IOException
        {
            val parentFile = file.parentFile ?: return buildFileError(file, cause, protoName)
            return when
            {
                !parentFile.exists() ->
                    buildFileError(file, cause, protoName)
                parentFile.isDirectory ->
                    if (parentFile.canRead()) if (parentFile.canWrite()) buildFileError(file, cause, protoName)
                    else buildFileError(file, cause, protoName)
                    else if (parentFile.canWrite()) buildFileError(file, cause, protoName)
                    else buildFileError(file, cause, protoName)
                parentFile.canRead() -> if (parentFile.canWrite()) buildFileError(file, cause, protoName)
                else buildFileError(file, cause, protoName)
                else -> if (parentFile.canWrite()) buildFileError(file, cause, protoName)
                else buildFileError(file, cause, protoName)
            }
        }

        fun buildFileError(
            file: File,
            e: IOException,
            protoName: String
        ): IOException {
            var message: String
            try {
                message = "Inoperable file:" + " canonical[" + file.canonicalPath + "] freeSpace[" +
                        file.freeSpace + "] protoName[" + protoName + "]"
            } catch (io: IOException) {
                // If the canonical path can't be read, the message has none of the details.
                return IOException("Inoperable file:" + " failed", e)
            }
            try {
                // A failing stat leaves the message without the mode and is not reported.
                message += " mode[" + Os.stat(file.canonicalPath).st_mode + "]"
            } catch (ignored: Exception) {
            }
            return IOException(message, e)
        }

        fun clearThreadLocal() {
            Ko.n()?.checkCancelled()
        }

        /**
         * Output is the 4-byte header built from the first type-1 unit, then that unit
         * re-serialized, then every type-5 unit in input order. All other unit types are dropped,
         * and later type-1 units are ignored.
         */
        fun buildAv1CodecConfig(data: ByteBuffer): ByteArray {
            val obus = ArrayList<ByteBuffer>()
            val units = KY0.Z(data)
            var sequenceHeader: ByteBuffer? = null
            var csdHeader: ByteBuffer? = null
            for (unit in units) {
                val obu = unit as q40
                val type = obu.a
                if (type == 5) {
                    obus.add(serializeField(obu))
                    continue
                }
                if (type == 1 && sequenceHeader == null) {
                    sequenceHeader = serializeField(obu)
                    val header = ByteBuffer.allocate(4)
                    csdHeader = header
                    header.put((-127).toByte())
                    var parsed: r40? = null
                    try {
                        parsed = r40(obu)
                    } catch (ignored: p40) {
                    }
                    // If r40 fails with p40, parsed stays null and this throws, so a malformed
                    // first type-1 unit aborts the whole build.
                    val info: r40 = Assertions.checkNotNull(parsed, "No sequence header available.")
                    header.put((info.g shl 5 or info.h).toByte())
                    val flags = (if (info.i > 0) 128 else 0) or (if (info.l) 64 else 0) or (if (info.m) 32 else 0) or
                            (if (info.n) 16 else 0) or (if (info.o) 8 else 0)
                    val subsamplingY = if (info.p) 4 else 0
                    header.put((subsamplingY or flags or info.q).toByte())
                    val delayPresent = info.j
                    // The low 4 bits carry info.k and bit 4 is set, but only when info.j is true.
                    // Otherwise the byte is 0.
                    header.put(((if (delayPresent) info.k and 0xf else 0) or (if (delayPresent) 16 else 0)).toByte())
                    // Flipped so the header reads from position 0 when it is concatenated below.
                    header.flip()
                }
            }
            val checkedSequenceHeader: ByteBuffer =
                Assertions.checkNotNull(sequenceHeader, "No sequence header available.")
            val body = TE0.i(checkedSequenceHeader, TE0.i(*obus.toTypedArray()))
            val checkedCsdHeader: ByteBuffer = Assertions.checkNotNull(csdHeader, "csdHeader is null.")
            return TE0.i(checkedCsdHeader, body).array()
        }

        /**
         * Writes one unit as a header byte followed by its payload length in 7-bit groups, low
         * group first, each byte but the last with its top bit set. A 300-byte payload gets the
         * length bytes 0xAC 0x02. The buffer has room for the header byte plus at most 8 length
         * bytes.
         */
        fun serializeField(packet: q40): ByteBuffer
        {
            val data = packet.b
            val index = packet.a
            val byteBuffer = ByteBuffer.allocate(9 + data.remaining())
            // The type goes in bits 3 and up; bit 1 is always set here, since a length field
            // always follows.
            byteBuffer.put((index shl 3 or 2).toByte())

            var length = data.remaining()
            // An empty payload is rejected with IllegalArgumentException, so the length field
            // always has at least one byte.
            require(length > 0)
            // Figure out the number of bytes required to store field's length.
            var parts = 0
            do
            {
                ++parts
                length = length ushr 7
            }
            while (length != 0)

            // Encode the length.
            val lengthBuffer = ByteBuffer.allocate(parts)
            // More than 7 length bytes would overflow the 9-byte allowance. An Int needs at most 5
            // groups, so this holds for any payload size.
            check(parts < 8)
            length = data.remaining()
            for (j in 0 until parts)
            {
                var nextByte = length and 127
                length = length ushr 7
                if (length != 0)
                {
                    nextByte = nextByte or 128
                }
                lengthBuffer.put(nextByte.toByte())
            }
            lengthBuffer.flip()
            byteBuffer.put(lengthBuffer)
            // Copies through a duplicate, so the caller's buffer keeps its position and limit.
            byteBuffer.put(data.duplicate())
            byteBuffer.flip()
            return byteBuffer
        }

        fun hasFlag(value: Long, ew: Mw): Boolean {
            return value and ew.value > 0L
        }

    }
}
