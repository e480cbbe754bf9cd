package app.core;

import java.math.BigDecimal;

/**
 * How a JSON number is read where the Java type does not fix it: as a Double (values read into
 * Object) or as its text, parsed when asked (values read into Number).
 */
public enum NumberPolicy {
    DOUBLE,
    LAZILY_PARSED_NUMBER;

    public final Number readNumber(JsonReader2 in) {
        if (this == DOUBLE) {
            return in.nextDouble();
        }
        return new LazyNumber(in.nextString());
    }

    /**
     * A number kept as its JSON text; written back unchanged.
     */
    public static final class LazyNumber extends Number {
        private final String value;

        public LazyNumber(String value) {
            this.value = value;
        }

        private BigDecimal asBigDecimal() {
            return new BigDecimal(value);
        }

        @Override
        public int intValue() {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                try {
                    return (int) Long.parseLong(value);
                } catch (NumberFormatException e2) {
                    return asBigDecimal().intValue();
                }
            }
        }

        @Override
        public long longValue() {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return asBigDecimal().longValue();
            }
        }

        @Override
        public float floatValue() {
            return Float.parseFloat(value);
        }

        @Override
        public double doubleValue() {
            return Double.parseDouble(value);
        }

        @Override
        public String toString() {
            return value;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || (obj instanceof LazyNumber && value.equals(((LazyNumber) obj).value));
        }
    }
}
