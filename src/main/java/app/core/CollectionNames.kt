package app.core

// The Kotlin collection functions under the names the app's dispatch lambdas call them by.

/** CollectionsKt's list functions. */
object ListUtils {
    /**
     * The items joined with separator between prefix and postfix, each written by transform (or
     * its own text when there is none). mask marks the arguments left at their defaults (limit
     * and truncation), as in joinToString's default call.
     */
    fun <T> joinToString(
        items: Iterable<T>,
        separator: CharSequence,
        prefix: CharSequence,
        postfix: CharSequence,
        transform: Function1<T, Any?>?,
        mask: Int,
    ): String = items.joinToString(separator, prefix, postfix) { item ->
        if (transform != null) transform(item).toString() else item.toString()
    }

    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)
}

/** CollectionsKt's helpers for indexes and counts. */
object ListUtils2 {
    /** The index of the last element, -1 for an empty list. */
    fun lastIndex(list: List<*>): Int = list.lastIndex

    /** Thrown when a count passes Int.MAX_VALUE, as CollectionsKt.throwCountOverflow does. */
    fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")
}

object CollectionUtils {
    /** The size of a collection, or default for another iterable (a size hint for a new list). */
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default

    /** The index in list of element index of its reversed view (kotlin's reverseElementIndex). */
    @JvmStatic
    fun checkedIndex(index: Int, list: List<*>): Int {
        if (index in 0..list.lastIndex) return list.lastIndex - index
        throw IndexOutOfBoundsException("Element index $index must be in range [${0..list.lastIndex}].")
    }

    /** The position in list of insert position index of its reversed view (kotlin's reversePositionIndex). */
    @JvmStatic
    fun insertIndex(index: Int, list: List<*>): Int {
        if (index in 0..list.size) return list.size - index
        throw IndexOutOfBoundsException("Position index $index must be in range [${0..list.size}].")
    }
}

object MapUtils {
    /** A new map: map with pair added, replacing any value under the same key. */
    fun <K, V> plus(map: Map<out K, V>, pair: Pair<K, V>): Map<K, V> = map + pair
}

/** The playlist picker's file filter, under the name its check (DispatchLambda kind 12) uses. */
typealias FileTypeFilter = PlaylistFileFilter
