package app.core;

import java.util.Arrays;

/** Wiping secrets held in arrays once they are no longer needed. */
public final class SecureArrays {
    private SecureArrays() {
    }

    /** Overwrites every character with '\0', so a password does not stay in memory. */
    public static void wipe(char[] chars) {
        Arrays.fill(chars, '\0');
    }
}
