package app.core

/**
 * Iterator shared by two sequence kinds. Mode 0 walks a [GeneratedSequence]: the seed value first,
 * then the next-value function until it yields null. Mode 1 walks the index range
 * [SlicedSequence.startIndex] until [SlicedSequence.endIndex] of the wrapped sequence.
 */
class SequenceIterator : Iterator<Any?> {
    val mode: Int
    val source: Sequence<*>

    /** Mode 0: the last generated value. Mode 1: the iterator of the wrapped sequence. */
    var current: Any? = null

    /**
     * Mode 0: -2 before the seed is read, -1 after a value was handed out, 0 when exhausted,
     * 1 when a value is ready. Mode 1: number of wrapped elements consumed so far.
     */
    var state: Int = 0

    constructor(sliced: SlicedSequence) {
        mode = 1
        source = sliced
        current = sliced.source.iterator()
    }

    constructor(generated: GeneratedSequence) {
        mode = 0
        source = generated
        state = -2
    }

    /**
     * Only used in mode 0. After the seed, each value is derived from the last non-null value in
     * current, so the !! cannot fail.
     */
    fun computeNext() {
        val generated = source as GeneratedSequence
        val value: Any? = if (state == -2) {
            generated.seed()
        } else {
            generated.nextValue(current!!)
        }
        current = value
        // A null value ends the sequence, so null can never be one of its elements.
        state = if (value == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> {
                if (state < 0) {
                    computeNext()
                }
                // The computed value stays ready until next() takes it, so repeated hasNext()
                // calls do not advance.
                return state == 1
            }
            else -> {
                val sliced = source as SlicedSequence
                val iterator = current as Iterator<*>
                // Skip the elements before the start of the range.
                while (state < sliced.startIndex && iterator.hasNext()) {
                    iterator.next()
                    state++
                }
                // endIndex is exclusive: with startIndex 2 and endIndex 5, wrapped elements 2, 3
                // and 4 are returned.
                return state < sliced.endIndex && iterator.hasNext()
            }
        }
    }

    override fun next(): Any? {
        when (mode) {
            0 -> {
                if (state < 0) {
                    computeNext()
                }
                if (state == 0) {
                    throw NoSuchElementException()
                }
                val value = current
                // -1 makes the next call derive a new value from the one just returned.
                state = -1
                return value
            }
            else -> {
                val sliced = source as SlicedSequence
                val iterator = current as Iterator<*>
                while (state < sliced.startIndex && iterator.hasNext()) {
                    iterator.next()
                    state++
                }
                // The skipping repeats the work done in hasNext(), so next() also works without a
                // hasNext() call first.
                if (state >= sliced.endIndex) {
                    throw NoSuchElementException()
                }
                state++
                return iterator.next()
            }
        }
    }
}
