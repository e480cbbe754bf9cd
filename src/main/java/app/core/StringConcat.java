package app.core;

/**
 * String joins as string templates write them.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String of(String first, String second) {
        return first + second;
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concatTriple(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The prefix, then the number: (3, "size ") gives "size 3". */
    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    /** The prefix, then the value: (2, "worker-") gives "worker-2". */
    public static String join(Object value, String prefix) {
        return prefix + value;
    }

    /** first label, first number, second label, second number, then the third label, to go on. */
    public static StringBuilder ofTwoInts(int first, int second, String firstLabel, String secondLabel, String thirdLabel) {
        return new StringBuilder(firstLabel).append(first).append(secondLabel).append(second).append(thirdLabel);
    }
}
