/*
 * Immutable value pairing a root string with read and write flags, with equality, hashing and a
 * readable form over all three.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class Grant {

    public final String root;

    public final boolean read;

    public final boolean write;

    public Grant(String root, boolean read, boolean write) {
        this.root = root;
        this.read = read;
        this.write = write;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Grant)) {
            return false;
        }
        Grant f = (Grant) other;
        if (!Intrinsics.areEqual(this.root, f.root)) {
            return false;
        }
        if (this.read != f.read) {
            return false;
        }
        return this.write == f.write;
    }

    @Override
    public int hashCode() {
        // Each boolean adds 1231 for true or 1237 for false, the same values Boolean.hashCode
        // uses. The parts combine with multiplier 31, so read=true and write=false contributes
        // 1231 * 31 + 1237.
        return ((this.root.hashCode() * 31 + (this.read ? 1231 : 1237)) * 31 + (this.write ? 1231 : 1237));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Grant(root=");
        sb.append(root);
        sb.append(", read=");
        sb.append(read);
        sb.append(", write=");
        // StringHelper receives the write flag and the closing parenthesis to finish the text
        // begun above.
        return StringHelper.appendBoolAndString(sb, write, ")");
    }
}
