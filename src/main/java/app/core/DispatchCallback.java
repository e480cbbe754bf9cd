package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 expects a listing row and selects it with a null flag. Any other kind expects a
 * StorageTarget and selects its place ref with TRUE. Both return unit.
 */
public final class DispatchCallback implements Converter {
    public final int kind;
    public final Function2 target;

    public DispatchCallback(Function2 chooser, int kind) {

        this.kind = kind;
        this.target = chooser;
    }

    @Override
    public final Object convert(Object object) {

        Unit unit = Unit.INSTANCE;
        Function2 chooser = this.target;

        switch (this.kind) {
            case 0:
                JsonObject ref = (JsonObject) object;
                Intrinsics.checkNotNullParameter(ref, "it");
                chooser.invoke(ref, null);
                return unit;
            default:
                StoragePlace place = (StoragePlace) object;
                Intrinsics.checkNotNullParameter(place, "place");
                kotlin.text.Regex cache = RefUtils.ID_PATTERN;
                chooser.invoke(RefUtils.placeRef(place.getId()), Boolean.TRUE);
                return unit;
        }
    }

}
