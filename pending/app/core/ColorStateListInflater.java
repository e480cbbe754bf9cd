/*
 * Builds a ColorStateList from an XML selector resource, resolving each item's color, alpha and L*
 * attributes. createColorStateList skips to the first start tag and hands the parser to
 * parseSelector. parseSelector walks the direct item children, collects one state spec and one
 * color per item in growing arrays, and trims them into the result. An item whose color points at
 * a non-color resource is parsed recursively as its own selector, and only that list's default
 * color is used. When an item gives an L* value, the code searches for a color of that lightness
 * at the same hue, and the scaled alpha is applied last.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import bg.orbit.tv.R;

import java.io.IOException;
import java.lang.reflect.Array;

import app.core.FG0;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * One TypedValue per thread, reused for every resource lookup in parseSelector instead of
     * allocating one per item; it is per thread because Resources.getValue fills the object in
     * place.
     */
    public static final ThreadLocal TYPED_VALUE_CACHE = new ThreadLocal<>();

    public static ColorStateList parseSelector(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        String str = parser.getName();
        if (!str.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + str);
        }
        // Items count only at this depth, the selector's direct children. Example: a selector at
        // depth 1 gives innerDepth 2, so an item tag nested inside an item (depth 3) is skipped.
        int innerDepth = parser.getDepth() + 1;
        // Parallel lists: entry n of stateSpecList and entry n of colorList describe the same
        // item; both start with room for 20, and listSize counts the entries filled.
        Object[] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            int next = parser.next();
            // 1 is XmlPullParser.END_DOCUMENT, the end of input.
            if (next == 1) {
                break;
            }
            int depth = parser.getDepth();
            // An END_TAG (3) above the item depth is the selector's own closing tag, which ends
            // the list.
            if (depth < innerDepth && next == 3) {
                break;
            }
            // 2 is START_TAG; text, end tags and tags other than item are passed over.
            if (next == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                int[] itemAttrs = AttrIds.textAttrs;
                TypedArray obtainStyledAttributes;
                // Without a theme, theme attributes cannot be resolved, so only plain resource
                // attributes are read.
                if (theme == null) {
                    obtainStyledAttributes = r.obtainAttributes(attrs, itemAttrs);
                } else {
                    obtainStyledAttributes = theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                }
                // Index 0 is read as the item's color; -1 here means the value is not a resource
                // reference.
                int resourceId = obtainStyledAttributes.getResourceId(0, -1);
                int color;
                if (resourceId != -1) {
                    ThreadLocal threadLocal = TYPED_VALUE_CACHE;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    // Passing true resolves references, so typedValue describes the final value
                    // the reference leads to.
                    r.getValue(resourceId, typedValue, true);
                    int valueType = typedValue.type;
                    // Values outside the color types are parsed as nested color state lists.
                    if (valueType < 28 || valueType > 31) {
                        XmlResourceParser nestedParser = null;
                        try {
                            nestedParser = r.getXml(resourceId);
                            // The nested XML is read as a whole selector, but only its default
                            // color is kept, not its states.
                            color = createColorStateList(r, nestedParser, theme).getDefaultColor();
                        } catch (Exception e) {
                            // Any failure to load or parse the nested XML falls back to reading
                            // the attribute as a plain color.
                            color = obtainStyledAttributes.getColor(0, -65281);
                        } finally {
                            if (nestedParser != null) {
                                nestedParser.close();
                            }
                        }
                    } else {
                        color = obtainStyledAttributes.getColor(0, -65281);
                    }
                } else {
                    color = obtainStyledAttributes.getColor(0, -65281);
                }
                float alphaMod;
                // Index 1 is preferred for the alpha multiplier and index 3 is the fallback; with
                // neither, alphaMod stays 1 and the color keeps its alpha.
                if (obtainStyledAttributes.hasValue(1)) {
                    alphaMod = obtainStyledAttributes.getFloat(1, 1.0f);
                } else if (obtainStyledAttributes.hasValue(3)) {
                    alphaMod = obtainStyledAttributes.getFloat(3, 1.0f);
                } else {
                    alphaMod = 1.0f;
                }
                float lStar;
                // On API 31 and later index 2 is tried first; otherwise index 4 is read,
                // defaulting to -1, which later counts as no L* given.
                if (Build.VERSION.SDK_INT >= 31 && obtainStyledAttributes.hasValue(2)) {
                    lStar = obtainStyledAttributes.getFloat(2, -1.0f);
                } else {
                    lStar = obtainStyledAttributes.getFloat(4, -1.0f);
                }
                // Recycled here, before the raw attributes are read below; the TypedArray must not
                // be used after this call.
                obtainStyledAttributes.recycle();
                int attributeCount = attrs.getAttributeCount();
                int[] stateSpec = new int[attributeCount];
                int specSize = 0;
                // Every attribute that is not a color, alpha or L* attribute becomes a state
                // entry. Example: state_pressed="true" adds its id, while state_checked="false"
                // adds the negated id, which ColorStateList matches as "not in this state".
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attrs.getAttributeNameResource(index);
                    if (attributeNameResource != android.R.attr.color && attributeNameResource != android.R.attr.alpha
                            && attributeNameResource != R.attr.alpha && attributeNameResource != R.attr.lStar) {
                        int nextSize = specSize + 1;
                        // A value that does not read as boolean true, including a missing one, is
                        // stored negated.
                        if (!attrs.getAttributeBooleanValue(index, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSpec[specSize] = attributeNameResource;
                        specSize = nextSize;
                    }
                }
                // Copies only the first specSize entries, so attributes skipped above leave no
                // zero padding in the spec.
                int[] trimStateSet = StateSet.trimStateSet(stateSpec, specSize);
                // L* counts only inside 0..100, so the -1 default leaves hasLStar false.
                boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
                // With alphaMod 1 and no L*, this block is skipped and the color stays exactly as
                // read.
                if (alphaMod != 1.0f || hasLStar) {
                    // Alpha is scaled from the color as read, before any L* change, then rounded
                    // and clamped to 0..255. Example: alpha 255 with alphaMod 0.5 gives
                    // (int)(127.5 + 0.5) = 128; alphaMod 2 gives 510, clamped to 255.
                    int scaledAlpha = (int) (Color.alpha(color) * alphaMod + 0.5f);
                    int clamp;
                    if (scaledAlpha < 0) {
                        clamp = 0;
                    } else {
                        clamp = 255;
                        if (scaledAlpha <= 255) {
                            clamp = scaledAlpha;
                        }
                    }
                    applyLStar:
                    {
                        if (hasLStar) {
                            // Searches for a color with the requested L* that keeps the original hue.
                            Cam16Color baseColor = Cam16Color.fromArgb(color);
                            float hue = baseColor.hue;
                            float chroma = baseColor.chroma;
                            FG0 conditions = FG0.k;
                            // The hue search runs only for chroma of at least 1 and an L* that
                            // rounds strictly between 0 and 100; other cases go straight to
                            // lstarToArgb, which is given L* alone.
                            if (!(chroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                                float clampedHue;
                                if (hue < 0.0f) {
                                    clampedHue = 0.0f;
                                } else {
                                    clampedHue = Math.min(360.0f, hue);
                                }
                                float lowChroma = 0.0f;
                                float midChroma = chroma;
                                boolean firstPass = true;
                                Cam16Color bestColor = null;
                                // Outer loop: bisects chroma between lowChroma and chroma, which
                                // serves as the upper bound, until the range is under 0.4. The
                                // first pass tries the full chroma, and a match there is used at
                                // once.
                                while (Math.abs(lowChroma - chroma) >= 0.4f) {
                                    float bestLStarDelta = 1000.0f;
                                    float highJ = 100.0f;
                                    float lowJ = 0.0f;
                                    float bestDistance = 1000.0f;
                                    Cam16Color candidate = null;
                                    // Inner loop: bisects J over 0..100 until the interval is at
                                    // most 0.01, assuming a higher J gives a higher L*.
                                    while (Math.abs(lowJ - highJ) > 0.01f) {
                                        float midJ = (highJ - lowJ) / 2.0f + lowJ;
                                        int argb = Cam16Color.fromJch(midJ, midChroma, clampedHue).toArgb(FG0.k);
                                        float red = MiscUtils.channelToLuminance(Color.red(argb));
                                        float green = MiscUtils.channelToLuminance(Color.green(argb));
                                        float blue = MiscUtils.channelToLuminance(Color.blue(argb));
                                        float[] row = MiscUtils.srgbToXyzMatrix[1];
                                        float redPart = red * row[0];
                                        float redGreen = green * row[1] + redPart;
                                        // Weights the linearized channels by row 1 of
                                        // srgbToXyzMatrix and scales to 0..1; the next branch
                                        // turns that into L* with the CIE formula, linear below
                                        // 0.008856452 and cube root above.
                                        float y = (blue * row[2] + redGreen) / 100.0f;
                                        float foundLStar;
                                        if (y <= 0.008856452f) {
                                            foundLStar = y * 903.2963f;
                                        } else {
                                            foundLStar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                        }
                                        float lStarDelta = Math.abs(lStar - foundLStar);
                                        // A probe is accepted only within 0.2 of the target L* and
                                        // with a distance of at most 1; a later accepted probe
                                        // replaces an earlier one.
                                        if (lStarDelta < 0.2f) {
                                            Cam16Color found = Cam16Color.fromArgb(argb);
                                            Cam16Color requested = Cam16Color.fromJch(found.lightness, found.chroma, clampedHue);
                                            float deltaJ = found.brightness - requested.brightness;
                                            float deltaA = found.opponentA - requested.opponentA;
                                            float deltaB = found.opponentB - requested.opponentB;
                                            // Distance between the found color and the color with
                                            // the same J and chroma at the requested hue, from
                                            // their brightness and opponentA/opponentB
                                            // differences, raised to 0.63 and scaled by 1.41.
                                            float distance = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)),
                                                    0.63) * 1.41);
                                            if (distance <= 1.0f) {
                                                bestDistance = distance;
                                                bestLStarDelta = lStarDelta;
                                                candidate = found;
                                            }
                                        }
                                        // Ends the J search early only on an exact match in both
                                        // L* and distance.
                                        if (bestLStarDelta == 0.0f && bestDistance == 0.0f) {
                                            break;
                                        }
                                        if (foundLStar < lStar) {
                                            lowJ = midJ;
                                        } else {
                                            highJ = midJ;
                                        }
                                    }
                                    if (firstPass) {
                                        if (candidate != null) {
                                            color = candidate.toArgb(conditions);
                                            break applyLStar;
                                        }
                                        // After a failed first pass, bisection starts at half the
                                        // original chroma.
                                        midChroma = (chroma - lowChroma) / 2.0f + lowChroma;
                                        firstPass = false;
                                    } else {
                                        // No match at midChroma lowers the upper bound; a match
                                        // raises the lower bound and is kept as the best color so
                                        // far.
                                        if (candidate == null) {
                                            chroma = midChroma;
                                        } else {
                                            bestColor = candidate;
                                            lowChroma = midChroma;
                                        }
                                        midChroma = (chroma - lowChroma) / 2.0f + lowChroma;
                                    }
                                }
                                // If no chroma gave a match, falls back to the color built from L*
                                // alone.
                                if (bestColor == null) {
                                    color = MiscUtils.lstarToArgb(lStar);
                                } else {
                                    color = bestColor.toArgb(conditions);
                                }
                            } else {
                                color = MiscUtils.lstarToArgb(lStar);
                            }
                        }
                    }
                    // Keeps the RGB of the possibly recomputed color and replaces its alpha with
                    // the scaled value.
                    color = 0xffffff & color | clamp << 24;
                }
                int newSize = listSize + 1;
                int length = colorList.length;
                int grownSize = 8;
                // Growth rule shared by both arrays: 8 slots while listSize is at most 4,
                // otherwise twice listSize. Starting from 20, the 21st item grows the arrays to
                // 40.
                if (newSize > length) {
                    int[] grownColors = new int[listSize <= 4 ? 8 : listSize * 2];
                    System.arraycopy(colorList, 0, grownColors, 0, listSize);
                    colorList = grownColors;
                }
                colorList[listSize] = color;
                if (newSize > stateSpecList.length) {
                    // Array.newInstance keeps the int[] component type, so the final arraycopy
                    // into int[][] succeeds.
                    Class componentType = stateSpecList.getClass().getComponentType();
                    if (listSize > 4) {
                        grownSize = listSize * 2;
                    }
                    Object[] grownSpecs = (Object[]) Array.newInstance(componentType, grownSize);
                    System.arraycopy(stateSpecList, 0, grownSpecs, 0, listSize);
                    stateSpecList = grownSpecs;
                }
                stateSpecList[listSize] = trimStateSet;
                listSize = newSize;
            }
        }
        // Trims both lists to listSize; a selector with no items yields a ColorStateList with no
        // states and no colors.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    public static ColorStateList createColorStateList(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // The attribute set reads through the parser, so it always reflects the tag the parser is
        // currently on.
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlResourceParser);
        int next;
        // Skips the prolog, comments and text until the first START_TAG (2) or END_DOCUMENT (1).
        do {
            next = xmlResourceParser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // The root tag must be selector, or parseSelector throws.
        return parseSelector(resources, xmlResourceParser, asAttributeSet, theme);
    }
}
