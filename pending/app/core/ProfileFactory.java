package app.core;

import java.util.Iterator;
import java.util.List;

import app.core.gN;
import app.core.kN;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class ProfileFactory {
    public static final List EMPTY_VALUES = CollectionsKt.listOf(new String[]{"", "", "", "", "", ""});

    public static ValueList toProfile(List value) {
        ValueList result = new ValueList();
        Iterator it = value.iterator();
        while (it.hasNext()) {
            result.add((gN) it.next());
        }
        return result;
    }

    public static kN lessThanEqualCondition(int i, String str) {
        return buildProfile(
                new Pair("Condition", "LessThanEqual"),
                new Pair("Property", str),
                new Pair("Value", String.valueOf(i)),
                new Pair("IsRequired", Boolean.FALSE));
    }

    public static kN buildProfile(Pair... members) {
        kN json = new kN();
        for (Pair pair : members) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value instanceof String) {
                json.p(key, (String) value);
            } else if (value instanceof Number) {
                json.o(key, (Number) value);
            } else if (value instanceof Boolean) {
                json.n(key, (Boolean) value);
            } else if (value instanceof ValueList) {
                json.m(key, (gN) value);
            } else if (value instanceof kN) {
                json.m(key, (gN) value);
            } else {
                throw new IllegalStateException(("Not a profile value: " + key).toString());
            }
        }
        return json;
    }
}
