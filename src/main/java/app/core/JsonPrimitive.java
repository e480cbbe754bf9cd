package app.core;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A JSON string, number or boolean. Numbers compare by value, so 1 and 1.0 are equal.
 */
public final class JsonPrimitive extends JsonElement {
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        this((Serializable) bool);
    }

    public JsonPrimitive(Number number) {
        this((Serializable) number);
    }

    public JsonPrimitive(String str) {
        this((Serializable) str);
    }

    private JsonPrimitive(Serializable value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        this.value = value;
    }

    @Override
    public final JsonPrimitive deepCopy() {
        return this;
    }

    public final boolean isBoolean() {
        return value instanceof Boolean;
    }

    public final boolean isNumber() {
        return value instanceof Number;
    }

    public final boolean isString() {
        return value instanceof String;
    }

    /**
     * A string reads as a number lazily, so "12" gives 12; a boolean is not a number.
     */
    public final Number getAsNumber() {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            return new NumberPolicy.LazyNumber((String) value);
        }
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    @Override
    public final boolean asBoolean() {
        return isBoolean() ? (Boolean) value : Boolean.parseBoolean(asString());
    }

    @Override
    public final String asString() {
        if (value instanceof String) {
            return (String) value;
        }
        if (isNumber()) {
            return getAsNumber().toString();
        }
        return value.toString();
    }

    @Override
    public final double asDouble() {
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(asString());
    }

    @Override
    public final float asFloat() {
        return isNumber() ? getAsNumber().floatValue() : Float.parseFloat(asString());
    }

    @Override
    public final int asInt() {
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(asString());
    }

    @Override
    public final long asLong() {
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(asString());
    }

    private static boolean isIntegral(JsonPrimitive primitive) {
        Object v = primitive.value;
        return v instanceof BigInteger || v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte;
    }

    @Override
    public final int hashCode() {
        if (isIntegral(this)) {
            long v = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
            return (int) (v ^ (v >>> 32));
        }
        if (value instanceof Number) {
            long v = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
            return (int) (v ^ (v >>> 32));
        }
        return value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonPrimitive)) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) obj;
        if (isIntegral(this) && isIntegral(other)) {
            if (value instanceof BigInteger || other.value instanceof BigInteger) {
                return new BigInteger(asString()).equals(new BigInteger(other.asString()));
            }
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        if (value instanceof Number && other.value instanceof Number) {
            if (value instanceof BigDecimal && other.value instanceof BigDecimal) {
                return ((BigDecimal) value).compareTo((BigDecimal) other.value) == 0;
            }
            double a = getAsNumber().doubleValue();
            double b = other.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        return value.equals(other.value);
    }
}
