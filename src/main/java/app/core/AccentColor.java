/*
 * Lists the selectable accent colors, each with a stored key, a label string resource, one color
 * int for dark themes and one for light themes. colorFor returns the one that matches the given
 * theme.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccentColor {
    BLUE("blue", R.string.accent_blue, -6504465, -14856305),
    TEAL("teal", R.string.accent_teal, -9121087, -15637158),
    GREEN("green", R.string.accent_green, -7612018, -13997266),
    LIME("lime", R.string.accent_lime, -4005766, -11769835),
    AMBER("amber", R.string.accent_amber, -1522584, -9743856),
    ORANGE("orange", R.string.accent_orange, -1007242, -7717612),
    PINK("pink", R.string.accent_pink, -877644, -7394487),
    PURPLE("purple", R.string.accent_purple, -3695632, -10737009),
    CYAN("cyan", R.string.accent_cyan, -7416088, -15507858),
    STEEL("steel", R.string.accent_steel, -5259054, -12692376);

    /**
     * Lowercase text id per constant, separate from the label resource.
     */
    private final String key;
    private final int label;
    private final int onDark;
    private final int onLight;
    /**
     * Built once from values(), so its order matches declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final AccentColorFactory Companion = new AccentColorFactory();

    AccentColor(String key, int label, int onDark, int onLight) {
        this.key = key;
        this.label = label;
        this.onDark = onDark;
        this.onLight = onLight;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Picks onDark when the theme variant reports dark and onLight otherwise; for BLUE on a dark
     * theme this returns the first of its two color ints.
     */
    public final int colorFor(ThemeVariant themeVariant) {
        return themeVariant.isDark() ? this.onDark : this.onLight;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getLabel() {
        return this.label;
    }

    public final int getOnDark() {
        return this.onDark;
    }

    public final int getOnLight() {
        return this.onLight;
    }
}
