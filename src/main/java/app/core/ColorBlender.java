package app.core;

/** Colour mixing for backgrounds that lean towards the accent. */
public final class ColorBlender {
    private ColorBlender() {
    }

    /** base with 18% of tint mixed into each channel; base keeps its alpha. */
    public static int blend(int base, int tint) {
        int r = mix(base >> 16 & 0xFF, tint >> 16 & 0xFF);
        int g = mix(base >> 8 & 0xFF, tint >> 8 & 0xFF);
        int b = mix(base & 0xFF, tint & 0xFF);
        return (base & 0xFF000000) | r << 16 | g << 8 | b;
    }

    private static int mix(int from, int to) {
        return Math.round(from + (to - from) * 0.18f);
    }
}
