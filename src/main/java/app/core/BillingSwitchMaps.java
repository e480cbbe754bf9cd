/*
 * Lookup tables that turn enum ordinals of the purchase state and premium feature enums into fixed
 * switch case numbers. Because of this, switches on those enums keep working if the constants are
 * reordered.
 */
package app.core;

public abstract class BillingSwitchMaps {
    public static final int[] $SwitchMap$app$core$PurchaseStatus;
    public static final int[] $SwitchMap$app$core$PremiumFeature;

    static {
        // The array is sized by the current enum, so every ordinal has a slot; constants not
        // listed keep 0, which matches no case.
        int[] purchaseStates = new int[PurchaseState.values().length];
        try {
            // NoSuchFieldError is caught for each constant, so a missing constant leaves its slot
            // at 0 instead of failing class initialization.
            purchaseStates[PurchaseState.NO_BILLING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            purchaseStates[PurchaseState.ALREADY_SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            purchaseStates[PurchaseState.OK_TO_BUY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$PurchaseStatus = purchaseStates;
        int[] features = new int[PremiumFeature.values().length];
        try {
            // Case numbers follow the listing order, so PLAYLISTS maps to 1 and AGENT to 9
            // whatever their ordinals are.
            features[PremiumFeature.PLAYLISTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.RECORDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.MULTIVIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.PIP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.BACKUP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.CHANNEL_GROUPS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.EXTRA_EPG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.WEB_PANEL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            features[PremiumFeature.AGENT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$PremiumFeature = features;
    }
}
