package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 expects an ItemRef and selects it with a null flag. Any other kind expects a
 * StorageTarget and selects its place ref with TRUE. Both return unit.
 */
public final class DispatchCallback implements Converter {
    public final int kind;
    public final Chooser target;

    public DispatchCallback(Chooser chooser, int kind) {

        this.kind = kind;
        this.target = chooser;
    }

    @Override
    public final Object convert(Object object) {

        UnitValue unit = Unit.INSTANCE;
        Chooser chooser = this.target;

        switch (this.kind) {
            case 0:
                ItemRef ref = (ItemRef) object;
                Intrinsics.checkNotNullParameter(ref, "it");
                chooser.select(ref, null);
                return unit;
            default:
                StorageTarget place = (StorageTarget) object;
                Intrinsics.checkNotNullParameter(place, "place");
                RefCache cache = RefUtils.cache;
                chooser.select(RefUtils.placeRef(place.id()), Boolean.TRUE);
                return unit;
        }
    }

}
