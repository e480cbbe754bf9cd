package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.Unit;

/**
 * Rewrites a mutable collection of channel ids after channels moved: each id found in the moves
 * (old id to new id) is replaced by its new id, the others stay. Kind 2 is the set of favourites.
 */
public final class MoveLookup implements Converter {
    public final Map moves;
    public final int kind;

    public MoveLookup(Map moves, int kind) {
        this.moves = moves;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object target) {
        Collection ids = (Collection) target;
        ArrayList moved = new ArrayList();
        for (Object id : ids) {
            Object newId = this.moves.get(id);
            moved.add(newId != null ? newId : id);
        }
        ids.clear();
        ids.addAll(moved);
        return Unit.INSTANCE;
    }
}
