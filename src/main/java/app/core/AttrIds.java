/*
 * Holds five fixed arrays of integer attribute ids, grouped as text, card, range, padding and icon
 * sets. Each array lists its ids in ascending numeric order. The first id appears in both the text
 * and icon sets.
 */
package app.core;

public abstract class AttrIds {
    public static final int[] textAttrs = new int[]{16843173, 16843551, 16844359, 2130968619, 2130968762};

    public static final int[] cardAttrs = new int[]{2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734};

    public static final int[] rangeAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968725, 2130968735, 2130968736, 2130968737, 2130968955};

    public static final int[] paddingAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] iconAttrs = new int[]{16843173, 16844052};
}
