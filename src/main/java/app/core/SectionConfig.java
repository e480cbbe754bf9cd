package app.core;

/** Which optional sections the shell offers: series get a tab of their own; radio is kept with it but adds no tab. */
public final class SectionConfig {
    public final boolean series;
    public final boolean radio;

    public SectionConfig(boolean series, boolean radio) {
        this.series = series;
        this.radio = radio;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SectionConfig && ((SectionConfig) other).series == series && ((SectionConfig) other).radio == radio;
    }

    @Override
    public int hashCode() {
        return (series ? 2 : 0) + (radio ? 1 : 0);
    }
}
