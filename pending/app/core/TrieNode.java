package app.core;

import android.util.SparseArray;

/**
 * Trie keyed by the ints from request.keyAt. A node's value is set only where an inserted key
 * sequence ends.
 */
public final class TrieNode {
    public final SparseArray children;
    public GlyphRequest value;

    public TrieNode(int i) {
        this.children = new SparseArray(i);
    }

    // Walks the keys of request from position i up to i2, creating nodes as needed, and stores it at the end
    public final void insert(GlyphRequest request, int i, int i2) {
        SparseArray sparseArray = this.children;
        int key = request.keyAt(i);
        TrieNode trieNode = null;
        if (sparseArray != null) {
            trieNode = (TrieNode) sparseArray.get(key);
        }
        if (trieNode == null) {
            trieNode = new TrieNode(1);
            sparseArray.put(request.keyAt(i), trieNode);
        }
        // i2 is the inclusive last index, so keys i through i2 each add one level below this node.
        if (i2 > i) {
            trieNode.insert(request, i + 1, i2);
        } else {
            trieNode.value = request;
        }
    }
}
