/*
 * A tree node that carries a tag in its inherited flags, a timestamp, and two child lists: leaf
 * requests and nested containers. Lookups scan one child list in insertion order for a matching
 * tag.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerNode extends FlagSet2 {
        public final long timestamp;
        public final ArrayList<PendingRequest> leaves;
        public final ArrayList<ContainerNode> containers;
        public ContainerNode(int tag, long time) {
            super(tag);
            this.timestamp = time;
            leaves = new ArrayList<>();
            containers = new ArrayList<>();
        }
        /**
         * Returns the first container whose flags equal tag, or null when none matches; later
         * children with the same tag are never reached.
         */
        public ContainerNode findContainer(int tag) {
            var containers = this.containers;
            for (int i = 0, n = containers.size(); i < n; i++) {
                var branch = containers.get(i);
                if (branch.flags == tag)
                    return branch;
            }
            return null;
        }
        /**
         * The same linear scan over the leaves, also returning null on no match.
         */
        public PendingRequest findLeaf(int tag) {
            var leaves = this.leaves;
            for (int i = 0, n = leaves.size(); i < n; i++) {
                var leaf = leaves.get(i);
                if (leaf.flags == tag)
                    return leaf;
            }
            return null;
        }
        public String toString() {
            return fourCc(flags) + " leaves: " + Arrays.toString(leaves.toArray()) + " containers: " + Arrays.toString(containers.toArray());
        }
    }
