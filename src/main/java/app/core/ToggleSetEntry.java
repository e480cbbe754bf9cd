/*
 * A Converter that adds or removes one fixed string in the Set it receives, changing that set in
 * place. It returns Unit in every case; both kinds run the same logic.
 */
package app.core;

import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleSetEntry implements Converter {
    public final int kind;
    public final boolean $adding;
    public final String $value;

    public ToggleSetEntry(int i, String str, boolean z) {
        this.kind = i;
        this.$adding = z;
        this.$value = str;
    }

    @Override
    public final Object convert(Object obj) {
        int i = this.kind;
        // The cast runs before the null check, so a non-Set argument throws ClassCastException,
        // while null gets past the cast and fails in checkNotNullParameter.
        Set set = (Set) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(set, "it");
                // Adding a value already present, or removing one that is absent, leaves the set
                // unchanged. The result is Unit either way, so the caller cannot tell whether
                // anything changed.
                if (this.$adding) {
                    set.add(this.$value);
                    return Unit.INSTANCE;
                }
                set.remove(this.$value);
                return Unit.INSTANCE;
            // This branch repeats case 0 exactly.
            default:
                Intrinsics.checkNotNullParameter(set, "it");
                if (this.$adding) {
                    set.add(this.$value);
                    return Unit.INSTANCE;
                }
                set.remove(this.$value);
                return Unit.INSTANCE;
        }
    }
}
