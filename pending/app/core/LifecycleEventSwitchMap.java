/*
 * Maps each PP constant's ordinal to a case number, so switch statements over PP can branch on
 * fixed ints. ON_CREATE is 1, ON_STOP is 2, ON_START is 3 and so on up to ON_ANY as 7.
 */
package app.core;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$o$PP;

    static {
        // The array is sized to the PP constants present at run time, so any constant not listed
        // keeps zero, and zero matches no case.
        int[] is = new int[PP.values().length];
        try {
            is[PP.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PP.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PP.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PP.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[PP.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[PP.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[PP.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$PP = is;
    }
}
