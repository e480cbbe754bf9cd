/*
 * Parses text into Integer or Long and returns null instead of throwing on bad input; the int
 * version takes a radix, while the long version is fixed to base 10.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class StringNumberConversions {
    // Digits are accumulated as a negative number so that the minimum value
    // fits; any invalid character or overflow gives null.
    public static Integer toIntOrNull(int radix, String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        AppUtils.checkRadix(radix);
        int length = s.length();
        if (length != 0) {
            int result = 0;
            char firstChar = s.charAt(0);
            // Only characters below '0' can be signs, so only they are tested for '+' or '-'; any
            // other such character, or a lone sign, gives null.
            int t = Intrinsics.compare(firstChar, 48);
            // The bound starts at minus Integer.MAX_VALUE for positive input and is widened to
            // Integer.MIN_VALUE after a leading '-', whose range is one larger.
            int limit = -2147483647;
            int index;
            int negative;
            if (t < 0) {
                index = 1;
                if (length == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    limit = Integer.MIN_VALUE;
                    negative = 1;
                } else {
                    negative = 0;
                }
            } else {
                negative = 0;
                index = 0;
            }
            // A cheap first bound: the first time result passes it, limit / radix replaces it, and
            // passing that one means the next multiply would overflow.
            int limitBeforeMultiply = -59652323;
            for (; index < length; index++) {
                // Character.digit also accepts letters for radixes above 10, so "ff" in radix 16
                // builds -255 and returns 255.
                int digit = Character.digit((int) s.charAt(index), radix);
                if (digit < 0) {
                    return null;
                }
                if (result < limitBeforeMultiply) {
                    if (limitBeforeMultiply != -59652323) {
                        return null;
                    }
                    limitBeforeMultiply = limit / radix;
                    if (result < limitBeforeMultiply) {
                        return null;
                    }
                }
                int scaled = result * radix;
                // Comparing with limit + digit avoids the overflow that scaled - digit could
                // cause. Example: "2147483648" reaches scaled -2147483640, which is below
                // -2147483647 + 8, so null.
                if (scaled < limit + digit) {
                    return null;
                }
                result = scaled - digit;
            }
            if (negative != 0) {
                return result;
            }
            // Negating is safe because a positive parse never goes below minus Integer.MAX_VALUE;
            // "-2147483648" ends at Integer.MIN_VALUE and is returned above.
            return -result;
        }
        return null;
    }

    public static Integer toIntOrNull(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        // Base-10 shorthand for the method above.
        return toIntOrNull(10, s);
    }

    /**
     * Uses the same scheme as toIntOrNull, for base 10 and the long range. It gives null on empty,
     * sign-only, invalid or overflowing input.
     */
    public static Long toLongOrNull(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        AppUtils.checkRadix(10);
        int length = s.length();
        if (length != 0) {
            int index = 0;
            char firstChar = s.charAt(0);
            int t = Intrinsics.compare(firstChar, 48);
            long limit = -9223372036854775807L;
            int negative;
            if (t < 0) {
                // negative starts at 1 and is cleared for '+', so only a leading '-' keeps it.
                negative = 1;
                if (length == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    limit = Long.MIN_VALUE;
                    index = 1;
                } else {
                    negative = 0;
                    index = 1;
                }
            } else {
                negative = 0;
            }
            long result = 0L;
            long limitBeforeMultiply = -256204778801521550L;
            for (; index < length; index++) {
                int digit = Character.digit((int) s.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (result < limitBeforeMultiply) {
                    if (limitBeforeMultiply != -256204778801521550L) {
                        return null;
                    }
                    // Same two-step bound as the int version, refined to limit / 10 the first time
                    // result passes the starting bound.
                    limitBeforeMultiply = limit / 10;
                    if (result < limitBeforeMultiply) {
                        return null;
                    }
                }
                long scaled = result * 10;
                long digitValue = digit;
                // Example: "9223372036854775808" ends with scaled -9223372036854775800, below
                // -9223372036854775807 + 8, so null; "-9223372036854775808" stays within
                // Long.MIN_VALUE + 8 and returns Long.MIN_VALUE.
                if (scaled < limit + digitValue) {
                    return null;
                }
                result = scaled - digitValue;
            }
            if (negative != 0) {
                return result;
            }
            return -result;
        }
        return null;
    }
}
