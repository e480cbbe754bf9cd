package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class NumericStrings extends BaseTrackRenderer {
    public static final boolean isFloatingPointLiteral(String str) {
        // last and i both move inward past characters at or below space, matching the trimming
        // that parseDouble does.
        int last = str.length() - 1;
        int i = 0;
        while (i <= last && str.charAt(i) <= ' ') {
            i++;
        }
        if (i > last) {
            return false;
        }
        while (last > i && str.charAt(last) <= ' ') {
            last--;
        }
        if (str.charAt(i) == '+' || str.charAt(i) == '-') {
            i++;
        }
        if (i > last) {
            return false;
        }
        boolean hex = false;
        if (str.charAt(i) == '0') {
            int next = i + 1;
            // A lone zero, such as "0" or "-0", is accepted here.
            if (next > last) {
                return true;
            }
            // "0x" prefix: hexadecimal literal, which needs a 'p' exponent
            if ((str.charAt(next) | ' ') == 120) {
                i += 2;
                int pos = i;
                while (pos <= last) {
                    char charAt = str.charAt(pos);
                    // Subtracting and masking to 16 bits turns characters below each range into
                    // large values, so one comparison tests a range; OR with space lowercases
                    // ASCII letters, so this accepts 0-9, a-f and A-F.
                    if ((charAt - '0' & 0xffff) >= 10 && ((charAt | ' ') - 'a' & 0xffff) >= 6) {
                        break;
                    }
                    pos++;
                }
                boolean hasIntegerDigits = i != pos;
                if (pos <= last) {
                    boolean hasFractionDigits;
                    if (str.charAt(pos) == '.') {
                        pos++;
                        int fractionEnd = pos;
                        while (fractionEnd <= last) {
                            char charAt = str.charAt(fractionEnd);
                            if ((charAt - '0' & 0xffff) >= 10 && ((charAt | ' ') - 'a' & 0xffff) >= 6) {
                                break;
                            }
                            fractionEnd++;
                        }
                        hasFractionDigits = pos != fractionEnd;
                        pos = fractionEnd;
                    } else {
                        hasFractionDigits = false;
                    }
                    if (hasIntegerDigits || hasFractionDigits) {
                        i = pos;
                    } else {
                        i = -1;
                    }
                } else {
                    i = -1;
                }
                // A hexadecimal mantissa must have digits and be followed by more text, since the
                // exponent is required; "0x1.8" fails here while "0x1.8p1" goes on.
                if (i == -1 || i > last) {
                    return false;
                }
                hex = true;
            }
        }
        if (!hex) {
            int pos = i;
            while (pos <= last && (str.charAt(pos) - '0' & 0xffff) < 10) {
                pos++;
            }
            boolean hasIntegerDigits = i != pos;
            if (pos > last) {
                i = pos;
            } else {
                boolean hasFractionDigits;
                if (str.charAt(pos) == '.') {
                    pos++;
                    i = pos;
                    while (i <= last && (str.charAt(i) - '0' & 0xffff) < 10) {
                        i++;
                    }
                    hasFractionDigits = pos != i;
                } else {
                    i = pos;
                    hasFractionDigits = false;
                }
                // With no digits at all the only accepted texts are NaN or Infinity ending exactly
                // at last, which is why the remaining length, 3 or 8 characters, is checked first.
                if (!hasIntegerDigits && !hasFractionDigits) {
                    String special;
                    if (last == i + 2) {
                        special = "NaN";
                    } else if (last == i + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || StringsKt.indexOf(str, special, i, false) != i) {
                        i = -1;
                    } else {
                        i = last + 1;
                    }
                }
            }
            if (i == -1) {
                return false;
            }
            if (i > last) {
                return true;
            }
        }
        int pos = i + 1;
        // The next character must be 'p' for hexadecimal or 'e' for decimal; otherwise a decimal
        // number may still end with a single f or d suffix.
        int marker = str.charAt(i) | ' ';
        if (marker != (hex ? 112 : 101)) {
            return !hex && (marker == 102 || marker == 100) && pos > last;
        }
        if (pos > last) {
            return false;
        }
        if (str.charAt(pos) == '+' || str.charAt(pos) == '-') {
            pos = i + 2;
            if (pos > last) {
                return false;
            }
        }
        while (pos <= last && (str.charAt(pos) - '0' & 0xffff) < 10) {
            pos++;
        }
        if (pos > last) {
            return true;
        }
        // After exponent digits only one more character is allowed, and it must be f or d; for "
        // -1.5e3f " the scan stops on f, the final character, and returns true.
        if (pos == last) {
            int suffix = str.charAt(pos) | ' ';
            return suffix == 102 || suffix == 100;
        }
        return false;
    }

    public static final Double toDoubleOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            // The catch stays as a guard in case a string passes the screen but parseDouble still
            // rejects it.
            if (isFloatingPointLiteral(str)) {
                return Double.valueOf(Double.parseDouble(str));
            }
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
