package app.core;

/**
 * The app must update: where it came from (the store or the site), and the site's offer when
 * there is one to install.
 */
public final class UpdateRequirement {
    public final PlayTarget source;
    public final UpdateOffer offer;

    public UpdateRequirement(PlayTarget source, UpdateOffer offer) {
        this.source = source;
        this.offer = offer;
    }
}
