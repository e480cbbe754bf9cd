/*
 * Lenient parsers that scan candidate strings in order and return the first one meeting a rule,
 * falling back to a default or to zero/null when none does. Epoch times accept plain numbers or
 * several ISO-8601 forms, durations accept plain seconds or clock-style text, and the string
 * helpers trim and skip blank values. Each method is stateless and reads only its arguments and
 * the shared year pattern.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Lenient parsing of timestamps, durations, years and text candidates. */
public abstract class ParseUtils {

    /**
     * Matches exactly four digits with no digit directly before or after, so "12345" yields no
     * match from its first position but "12345 6789" yields "6789".
     */
    public static final CompiledRegex YEAR_PATTERN = new CompiledRegex("(?<!\\d)(\\d{4})(?!\\d)");

    /** Returns the first value that parses to a positive epoch time in milliseconds, or 0. */
    public static long parseEpochMillis(String... values) {
        Long result = null;
        for (String raw : values) {
            // A value that is empty after trimming is skipped, and a number that is zero or
            // negative does not stop the scan.
            String value = StringsKt.trim(raw).toString();
            if (value.length() == 0) continue;
            Number numeric = StringsKt.toLongOrNull(value);
            if (numeric != null) {
                long millis = numeric.longValue();
                // For example "1700000000" is below the threshold and becomes 1700000000000, while
                // "1700000000000" is kept as is.
                if (millis > 0L) {
                    // numbers below 10^11 are taken as seconds
                    result = millis < 100_000_000_000L ? millis * 1000L : millis;
                }
            } else {
                // Non-numeric text is tried in turn as an instant, an offset date-time, a local
                // date-time and a plain date, stopping at the first form that parses.
                Object v;
                try {
                    v = java.time.Instant.parse(value).toEpochMilli();
                } catch (Throwable t) {
                    v = ResultKt.createFailure(t);
                }
                if (v instanceof kotlin.Result.Failure) v = null;
                Long instantMillis = (Long) v;
                if (instantMillis == null) {
                    try {
                        v = java.time.OffsetDateTime.parse(value).toInstant().toEpochMilli();
                    } catch (Throwable t) {
                        v = ResultKt.createFailure(t);
                    }
                    if (v instanceof kotlin.Result.Failure) v = null;
                    instantMillis = (Long) v;
                    if (instantMillis == null) {
                        try {
                            // A space between date and time is turned into 'T', so both
                            // "yyyy-MM-dd HH:mm:ss" and the ISO form parse, and the result is read
                            // as UTC.
                            v = java.time.LocalDateTime.parse(value.replace(' ', 'T'))
                                    .toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
                        } catch (Throwable t) {
                            v = ResultKt.createFailure(t);
                        }
                        if (v instanceof kotlin.Result.Failure) v = null;
                        instantMillis = (Long) v;
                        if (instantMillis == null) {
                            try {
                                // A bare date becomes midnight UTC of that day.
                                v = java.time.LocalDate.parse(value)
                                        .atStartOfDay(java.time.ZoneOffset.UTC)
                                        .toInstant().toEpochMilli();
                            } catch (Throwable t) {
                                v = ResultKt.createFailure(t);
                            }
                            if (v instanceof kotlin.Result.Failure) v = null;
                            instantMillis = (Long) v;
                        }
                    }
                }
                // Dates at or before the epoch give a non-positive value and are skipped like any
                // unparseable text.
                if (instantMillis != null && instantMillis.longValue() > 0L) {
                    result = instantMillis;
                }
            }
            // The loop ends at the first usable value, so later arguments are read only when every
            // earlier one failed.
            if (result != null) break;
        }
        return result != null ? result.longValue() : 0L;
    }

    /**
     * Returns the first positive plain number, else the first positive "h:m:s" or "m:s" value in seconds,
     * else the fallback if positive, else 0.
     */
    public static long parseDuration(List plainValues, List clockValues, long directFallback) {
        Number direct = null;
        for (String raw : (List<String>) plainValues) {
            String value = StringsKt.trim(raw).toString();
            Double candidate = StringsKt.toDoubleOrNull(value);
            Number capped = null;
            if (candidate != null) {
                double v = candidate.doubleValue();
                // Accepts only finite positive values that fit a long, so NaN, infinities, zero
                // and negatives never reach the cast.
                if (Math.abs(v) <= Double.MAX_VALUE && v > 0.0 && v <= 9.223372036854776E18) {
                    capped = candidate;
                }
            }
            if (capped != null) {
                // The fraction is truncated: "12.9" gives 12, while "0.5" gives 0 and the scan
                // moves on.
                long seconds = (long) capped.doubleValue();
                if (seconds > 0) {
                    direct = seconds;
                    break;
                }
            }
        }
        if (direct != null) return direct.longValue();

        Long total = null;
        for (String raw : (List<String>) clockValues) {
            String value = StringsKt.trim(raw).toString();
            char[] parts = {':'};
            // Splitting "1:02:03" gives three segments and "90:00" gives two; four or more
            // segments, or one, are rejected below.
            List<String> segments = StringsKt.split(value, parts, false, 0);
            int n = segments.size();
            // Every segment must be non-empty and made only of digits, so signs, spaces and
            // decimals reject the whole value.
            if (2 <= n && n < 4) {
                boolean ok = true;
                for (String part : segments) {
                    if (part.length() == 0) { ok = false; break; }
                    for (int i = 0; i < part.length(); i++) {
                        if (!Character.isDigit(part.charAt(i))) { ok = false; break; }
                    }
                    if (!ok) break;
                }
                if (ok) {
                    List<Long> numbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    for (String part : segments) {
                        Long parsed = StringsKt.toLongOrNull(part);
                        if (parsed == null) { numbers = null; break; }
                        numbers.add(parsed);
                    }
                    if (numbers == null) continue;
                    // segments after the first must be in [0, 60)
                    boolean secondsValid = true;
                    // The first segment has no upper bound, so "90:00" is read as ninety minutes,
                    // 5400 seconds.
                    for (Object s : CollectionsKt.drop(numbers, 1)) {
                        long segmentValue = ((Number) s).longValue();
                        if (!(0L <= segmentValue && segmentValue < 60L)) { secondsValid = false; break; }
                    }
                    if (!secondsValid) continue;
                    // With three segments they are hours, minutes, seconds; with two they are
                    // minutes and seconds, so "1:02:03" gives 3600 + 120 + 3 = 3723.
                    long hours = (numbers.size() == 3) ? numbers.get(0).longValue() : 0L;
                    long minutes = ((numbers.size() == 3) ? numbers.get(1) : numbers.get(0)).longValue();
                    long seconds = ((Number) CollectionsKt.last(numbers)).longValue();
                    // Each multiply and add is checked for long overflow; an overflow makes total
                    // null and the next value is tried.
                    try {
                        long product1 = hours * 3600L;
                        if (!(hours == 0L || product1 / hours == 3600L)) throw new ArithmeticException();
                        long product2 = minutes * 60L;
                        if (!(minutes == 0L || product2 / minutes == 60L)) throw new ArithmeticException();
                        long s1 = product1 + product2;
                        // An add overflows only when both operands share a sign and the sum's sign
                        // differs, which this bit test detects.
                        if (!((product1 ^ product2) < 0L | (product1 ^ s1) >= 0L)) throw new ArithmeticException();
                        long s2 = s1 + seconds;
                        if (!((s1 ^ seconds) < 0L | (s1 ^ s2) >= 0L)) throw new ArithmeticException();
                        total = s2;
                    } catch (Throwable t) {
                        Object failure = ResultKt.createFailure(t);
                        if (failure instanceof kotlin.Result.Failure) failure = null;
                        total = (Long) failure;
                    }
                    // A zero result such as "0:00" is treated as no match, so the scan continues.
                    if (total == null || total.longValue() <= 0L) {
                        total = null;
                    }
                }
            }
            if (total != null) break;
        }
        if (total != null) return total.longValue();
        // The fallback is used only when no plain or clock value gave a positive result, and only
        // if it is itself positive.
        Long fallback = directFallback > 0L ? directFallback : null;
        return fallback != null ? fallback.longValue() : 0L;
    }

    /**
     * Counts distinct values whose int value is positive, so [3, 3, 0, 5] gives 2.
     */
    public static int countPositive(List values) {
        ArrayList lists = new ArrayList();
        for (Object v : values) {
            if (((Number) v).intValue() > 0) lists.add(v);
        }
        return CollectionsKt.distinct(lists).size();
    }

    /**
     * Returns the first candidate that is non-empty after trimming, else the trimmed fallback,
     * else null.
     */
    public static String firstNonBlank(String[] candidates, String fallback) {
        String direct = null;
        for (String c : candidates) {
            String value = StringsKt.trim(c).toString();
            if (value.length() <= 0) value = null;
            if (value != null) { direct = value; break; }
        }
        if (direct != null) return direct;
        // A null fallback, or one that is blank after trimming, yields null.
        if (fallback == null) return null;
        String fb = StringsKt.trim(fallback).toString();
        return (fb != null && fb.length() > 0) ? fb : null;
    }

    /**
     * Same scan as firstNonBlank, but the fallback is returned exactly as given, untrimmed and
     * possibly blank or null.
     */
    public static String firstNonBlankOr(String[] candidates, String fallback) {
        String direct = null;
        for (String c : candidates) {
            String value = StringsKt.trim(c).toString();
            if (value.length() <= 0) value = null;
            if (value != null) { direct = value; break; }
        }
        return direct != null ? direct : fallback;
    }

    /**
     * Returns the first candidate the normalizer accepts, else the normalized fallback, which may
     * still be null.
     */
    public static String firstResolved(String[] urls, String fallbackId) {
        String direct = null;
        for (String url : urls) {
            direct = YoutubeUrlNormalizer.normalizeUrl(url);
            if (direct != null) break;
        }
        if (direct != null) return direct;
        return YoutubeUrlNormalizer.normalizeUrl(fallbackId);
    }

    /**
     * Returns the first four-digit run with a positive value, as written, else the fallback.
     */
    public static String findYear(String[] values, String fallback) {
        for (String raw : values) {
            String value = StringsKt.trim(raw).toString();
            RegexMatchResult match = YEAR_PATTERN.find(value);
            String year = null;
            if (match != null) {
                // Group 1 is the four-digit run; only the first match in each value is examined.
                year = (String) ((MatchGroups) match.getGroups()).get(1);
            }
            if (year == null) continue;
            Number numeric = StringsKt.toIntOrNull(year);
            // A run of "0000" fails this check, so that value is skipped even if it contains a
            // later valid run.
            if (numeric != null && numeric.intValue() > 0) {
                return year;
            }
        }
        return fallback;
    }
}
