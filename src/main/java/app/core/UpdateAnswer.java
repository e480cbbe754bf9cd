package app.core;

/**
 * The update server's answer as the update check keeps it: the offer it may install (null when
 * none is valid) and the lowest version that may still run.
 */
public final class UpdateAnswer {
    public final UpdateOffer offer;
    public final long minVersion;

    public UpdateAnswer(UpdateOffer offer, long minVersion) {
        this.offer = offer;
        this.minVersion = minVersion;
    }
}
