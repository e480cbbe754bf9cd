/*
 * Warning status wrapping a list of holders, equal when the lists match element by element in
 * order. The caller's list is kept, not copied, so later changes to it shift equality and hash.
 */
package app.core;

import java.util.ArrayList;

public final class WarnState implements StreamStartStatus {
    public final ArrayList holders;

    public WarnState(ArrayList arrayList) {
        this.holders = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WarnState) && this.holders.equals(((WarnState) obj).holders);
    }

    @Override
    public final int hashCode() {
        return this.holders.hashCode();
    }

    @Override
    public final String toString() {
        return "Warn(holders=" + this.holders + ")";
    }
}
