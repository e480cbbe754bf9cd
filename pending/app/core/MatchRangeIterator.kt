/*
 * Splits the input of a TextSplitSequence into the ranges lying between the matches of its
 * splitter, and the rest of the input becomes the last range. nextState is -1 while the next item
 * is not yet computed, 1 when nextItem is ready and 0 when the input is exhausted. next resets it
 * to -1 after handing out an item.
 */
package app.core

import java.util.NoSuchElementException

/** Iterator over the ranges between the delimiter matches of a [TextSplitSequence]. */
internal class MatchRangeIterator(
    private val input: TextSplitSequence
) : Iterator<IntRange> {

  private var nextState: Int = -1

  private var nextItem: IntRange? = null

  private var matchCount: Int = 0

  private var nextIndex: Int = 0

  private var nextSearchIndex: Int = nextIndex

  init {
    val inputLength: Int = input.input.length

    nextIndex = Preconditions.coerceIn(nextIndex, 0, inputLength)
    nextSearchIndex = nextIndex
  }

  private fun computeNext() {
    if (nextSearchIndex < 0) {
      nextState = 0
      nextItem = null
      return
    }

    // matchCount is incremented before the comparison, so with limit 2 the second call already
    // yields the whole remaining input, giving at most 2 ranges.
    if (input.limit > 0 && ++matchCount >= input.limit || nextSearchIndex > input.input.length) {
      nextItem = IntRange(nextIndex, input.input.lastIndex)
      nextSearchIndex = -1
    }
    else {
      val match = input.splitter.invoke(input.input, nextSearchIndex)
      if (match == null) {
        nextItem = IntRange(nextIndex, input.input.lastIndex)
        nextSearchIndex = -1
      } else {
        val (index, length) = match
        // Example: for "a,b" with a match at index 1 of length 1, this yields 0..0, and the search
        // resumes at index 2.
        nextItem = Preconditions.until(nextIndex, index)
        nextIndex = index + length
        // Next search start is moved by one if the match we just found was empty.
        nextSearchIndex = nextIndex + if (length == 0) 1 else 0
      }
    }

    nextState = 1
  }

  override fun hasNext(): Boolean {
    if (nextState == -1)
      computeNext()
    return nextState == 1
  }

  override fun next(): IntRange {
    if (nextState == -1)
      computeNext()

    if (nextState == 0)
      throw NoSuchElementException()

    val answer = nextItem as IntRange
    nextItem = null
    nextState = -1
    return answer
  }
}
