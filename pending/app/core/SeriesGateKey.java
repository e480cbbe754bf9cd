/*
 * Pairs a series with an access gate as a value key whose equality, hash and text form cover both
 * fields; the constructor rejects a null for either.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class SeriesGateKey {
    
    public final CatalogItem series;
    
    public final AccessGate gate;
    
    public SeriesGateKey(CatalogItem series, AccessGate gate) {
        Intrinsics.checkNotNullParameter(series, "series");
        Intrinsics.checkNotNullParameter(gate, "gate");
        this.series = series;
        this.gate = gate;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SeriesGateKey)) return false;
        SeriesGateKey other = (SeriesGateKey)obj;
        if (!Intrinsics.areEqual(this.series, other.series)) return false;
        // The gate is compared by reference while the series uses equals, so two keys match only
        // when they share the same gate instance.
        if (gate != other.gate) return false;
        return true;
    }
    
    public int hashCode() {
        return gate.hashCode() + (series.hashCode() * 31);
    }
    
    public String toString() {
        return "Episodes(series=" + series + ", gate=" + gate + ")";
    }
}
