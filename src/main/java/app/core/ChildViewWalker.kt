/*
 * Lazily yields the given view first, then everything a tree iterator over a view group yields.
 */
package app.core

import android.view.View
import android.view.ViewGroup

fun ChildViewWalker(root: View): Sequence<View> = sequence {
    yield(root)
    if (root is ViewGroup) {
        yieldAll(ViewTreeIterator(IndexedIterator2(2, root)) as Iterator<View>)
    }
}
