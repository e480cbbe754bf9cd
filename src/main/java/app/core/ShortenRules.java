package app.core;

/**
 * How a long path is shortened for display: the text that stands for the part left out.
 */
public final class ShortenRules {
    public final String ellipsis;

    public ShortenRules(String ellipsis) {
        this.ellipsis = ellipsis;
    }
}
