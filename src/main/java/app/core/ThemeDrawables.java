/*
 * Keeps the app's current colour palette in a static field and builds drawables and colour lists
 * from it. The palette starts as the graphite variant's and is replaced by loadSavedTheme, which
 * reads the saved theme and accent; every builder reads currentPalette at call time, so objects
 * built before a reload keep the old colours.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ThemeDrawables {
    /**
     * Set by the static initializer and afterwards only by loadSavedTheme, which assigns the
     * finished palette in one step.
     */
    public static ColorPalette currentPalette;

    static {
        ThemeVariant variant = ThemeVariant.GRAPHITE;
        
        ColorPalette defaultPalette = variant.palette();
        
        currentPalette = defaultPalette;
    }

    /**
     * Initialises the class if it is not yet, so that currentPalette holds a palette before views
     * read it; returns that palette.
     */
    public static ColorPalette ensureLoaded() {
        return currentPalette;
    }

    /**
     * The first matching state set wins, so order matters: the first entry beats the second, which
     * beats the third, and the empty set matches everything as the baseColor fallback.
     */
    public static StateListDrawable createStateDrawable(Context context, int baseColor) {
        Intrinsics.checkNotNullParameter(context, "context");
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{16842908}, roundedBackground(context, currentPalette.pressedBackground, 5));
        drawable.addState(new int[]{16842919}, roundedBackground(context, currentPalette.pressedBackground, 5));
        drawable.addState(new int[]{16842913}, roundedBackground(context, currentPalette.selectedBackground, 5));
        drawable.addState(new int[0], roundedBackground(context, baseColor, 5));
        return drawable;
    }

    /**
     * A background for a view that is plain until used: focusColor while focused, the pressed
     * colour while pressed, else transparent; rounded like createStateDrawable's.
     */
    public static StateListDrawable focusBackground(Context context, int focusColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, roundedBackground(context, focusColor, 5));
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundedBackground(context, currentPalette.pressedBackground, 5));
        drawable.addState(new int[0], roundedBackground(context, 0, 5));
        return drawable;
    }

    public static StateListDrawable defaultStateDrawable(Context context) {
        // Same drawable as createStateDrawable, with the palette's surface colour as the resting
        // colour.
        int i = currentPalette.surface;
        
        return createStateDrawable(context, i);
    }

    public static void loadSavedTheme(Context context) {
        // Missing keys default to graphite and blue; a null stored value is replaced by an empty
        // string before lookup.
        SharedPreferences prefs = context.getSharedPreferences("viewer", Context.MODE_PRIVATE);
        final String storedTheme = prefs.getString("ui_theme", "graphite");
        ThemeVariant base = ThemeVariant.fromKey((storedTheme == null) ? "" : storedTheme);
        final String storedAccent = prefs.getString("ui_accent", "blue");
        String accentKey = (storedAccent == null) ? "" : storedAccent;
        
        AccentColor first = null;
        
        // Linear search for the first accent whose key equals the stored text; no match leaves the
        // accent as BLUE.
        Iterator entries = AccentColor.getEntries().iterator();
        while(true) {
            if (!entries.hasNext()) {
                break;
            }
            Object element = entries.next();
            if (Intrinsics.areEqual(((AccentColor)element).getKey(), accentKey)) {
                first = (AccentColor) element;
                break;
            }
        }
        AccentColor stored = first;
        
        if (stored == null) {
            stored = AccentColor.BLUE;
        }
        
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(stored, "stored");
        
        // A theme may allow only some accents; fall back to its first one
        List availableColors = base.accents();
        // Example: an accent not in the theme's non-empty list is replaced by that list's first
        // entry; an empty list accepts any accent.
        if (!availableColors.isEmpty() && !availableColors.contains(stored)) {
            stored = (AccentColor) CollectionsKt.first(availableColors);
        }
        
        Intrinsics.checkNotNullParameter(stored, "accent");
        ColorPalette palette;

        // The CONTRAST variant uses its own palette unchanged, so the saved accent has no effect
        // there.
        if (base == ThemeVariant.CONTRAST) {
            palette = base.palette();
        } else {
        
            int accent = stored.colorFor(base);
            
            ColorPalette basePalette = base.palette();
            // Text on the accent is black or white, whichever contrasts more
            double ratioBlack = MediaUtils.contrastRatio(-16777216, accent);
            double ratioWhite = MediaUtils.contrastRatio(-1, accent);
            int onAccent = -1;
            // Ties favour black, since black is chosen whenever its contrast ratio is at least
            // white's.
            if (ratioBlack >= ratioWhite) {
                onAccent = -16777216;
            }

            int background = basePalette.background;
            int surface = basePalette.surface;
            int surfaceAlt = basePalette.surfaceAlt;
            int border = basePalette.border;
            int selectedBackground = basePalette.selectedBackground;
            int divider = basePalette.divider;
            int pressedBackground = basePalette.pressedBackground;
            int highlight = basePalette.highlight;
            int text = basePalette.text;
            int disabledText = basePalette.disabledText;
            int inverseBackground = basePalette.inverseBackground;
            int overlay = basePalette.overlay;

            // Every field is copied from the base palette except accent and onAccent, which come
            // from the chosen accent.
            palette = new ColorPalette(background, surface, surfaceAlt, border, selectedBackground, divider,
                    pressedBackground, highlight, accent, onAccent, text, disabledText, inverseBackground, overlay);
        }
        currentPalette = palette;
    }

    public static ColorStateList buttonColors() {
        // The first two state sets both map to highlight; the empty set, matching everything else,
        // maps to onAccent.
        int[][] states = new int[][]{new int[]{16842908}, new int[]{16842919}, new int[0]};
        int background1 = currentPalette.highlight;
        int background2 = currentPalette.highlight;
        int background3 = currentPalette.onAccent;
        return new ColorStateList(states, new int[]{background1, background2, background3});
    }

    public static int contrastingTextColor() {
        int i = currentPalette.background;
        // Weights the linearized red, green and blue channels 0.2126, 0.7152 and 0.0722, the
        // standard relative-luminance formula; 0xFF336699 splits into 0x33, 0x66 and 0x99.
        double luminance = MediaUtils.linearizeChannel(i >> 16 & 0xff) * 0.2126;
        double luminance1 = MediaUtils.linearizeChannel(i >> 8 & 0xff) * 0.7152 + luminance;
        // A dark background, luminance under 0.5, gets the inverse colour; a light one returns the
        // background colour itself.
        if (MediaUtils.linearizeChannel(i & 0xff) * 0.0722 + luminance1 < 0.5) {
            return currentPalette.inverseBackground;
        }
        return currentPalette.background;
    }

    public static ColorStateList chipColors() {
        // The negative entry matches views lacking that state and comes first, so it overrides the
        // later entries; the empty set is the fallback to text.
        int[][] stateList = new int[][]{new int[]{-16842910}, new int[]{16842908}, new int[]{16842919}, new int[]{16842913}, new int[0]};
        int disabled = currentPalette.disabledText;
        int background2 = currentPalette.highlight;
        int focused = currentPalette.highlight;
        int selected = currentPalette.accent;
        int normal = currentPalette.text;
        // Colours pair with states by position: the second and third state sets both take
        // highlight, the fourth takes accent.
        return new ColorStateList(stateList, new int[]{disabled, focused, background2, selected, normal});
    }

    public static ColorStateList toggleColors() {
        int[] emptyArray = new int[0];
        // Same as chipColors without the accent entry.
        int[][] stateList = new int[][]{new int[]{-16842910}, new int[]{16842908}, new int[]{16842919}, emptyArray};
        int disabled = currentPalette.disabledText;
        int background2 = currentPalette.highlight;
        int focused = currentPalette.highlight;
        int normal = currentPalette.text;
        return new ColorStateList(stateList, new int[]{disabled, focused, background2, normal});
    }

    public static GradientDrawable roundedBackground(Context context, int backgroundColor, int radius) {
        Intrinsics.checkNotNullParameter(context, "context");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        // The radius is in dp and converted to pixels for this context; every caller here passes
        // 5.
        gradientDrawable.setCornerRadius(DeviceUtils.dpToPx(context, radius));
        return gradientDrawable;
    }
}
