/*
 * Picks an adapter by exact raw type, and kind chooses the rule. Kind 0 hands back the stored
 * adapter only for Number, and kind 1 builds a new ObjectTypeAdapter with the stored number policy
 * only for Object. Any other kind hands back the stored adapter for Calendar or GregorianCalendar.
 * Every other type gets null.
 */
package o;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.core.AtomicLongAdapter;
import app.core.CalendarTypeAdapter;
import app.core.Codec;
import app.core.NumberPolicy;
import app.core.ObjectTypeAdapter;
import app.core.TypeAdapterFactory;
import app.core.TypeAdapter;
import app.core.TypeToken;

/**
 * Factory that returns an adapter when the requested type matches an expected class.
 */
public final class ExactTypeAdapterFactory implements TypeAdapterFactory {

    public final int kind;
    public final Object adapter;

    public ExactTypeAdapterFactory(int kind, Object adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public TypeAdapter create(Codec g, TypeToken typeToken) {
        switch (kind) {
            case 0: {
                Class rawType = typeToken.rawType;
                // The comparison is by identity, so subclasses such as Integer or AtomicLong get
                // null here.
                if (rawType == Number.class) {
                    return (AtomicLongAdapter) adapter;
                }
                return null;
            }
            case 1: {
                Class rawType = typeToken.rawType;
                if (rawType == Object.class) {
                    // A fresh adapter is built on each call, bound to the Codec passed in.
                    return new ObjectTypeAdapter(g, (NumberPolicy) adapter);
                }
                return null;
            }
            default: {
                Class rawType = typeToken.rawType;
                if (rawType == Calendar.class || rawType == GregorianCalendar.class) {
                    return (CalendarTypeAdapter) adapter;
                }
                return null;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            // Only kind 2 gets a descriptive string; every other kind falls back to
            // Object.toString.
            case 2:
                return "Factory[type="
                        + Calendar.class.getName()
                        + "+"
                        + GregorianCalendar.class.getName()
                        + ",adapter="
                        + (CalendarTypeAdapter) adapter
                        + "]";
            default:
                return super.toString();
        }
    }
}
