/*
 * Groups consent signals into two kinds: STORAGE covers ad and analytics storage, and DMA covers
 * ad user data.
 */
package app.core;

public enum ConsentType2 {
    STORAGE(new ConsentSignal[]{ConsentSignal.AD_STORAGE, ConsentSignal.ANALYTICS_STORAGE}),
    DMA(new ConsentSignal[]{ConsentSignal.AD_USER_DATA});

    public final ConsentSignal[] signals;

    ConsentType2(ConsentSignal... consentSignals) {
        this.signals = consentSignals;
    }
}
