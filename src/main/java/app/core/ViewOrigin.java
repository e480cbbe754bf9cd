/*
 * Four origins declared in this order, so ordinals run 0 to 3.
 */
package app.core;

public enum ViewOrigin {
    OUTSIDE,

    GUIDE_VIEW,

    BROWSER,

    CHANNEL_CHOICE;
}
