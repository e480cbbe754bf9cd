/*
 * A ResultTask that refreshes a SourceRepository with the stored Converter and Config and returns
 * the repository's result. Mode 4 calls refresh. Every other mode, including 0 to 3 and any
 * unlisted value, calls refreshSafely with the same arguments, so those modes behave alike here.
 */
package app.core;

public final class ProxyCallable implements ResultTask {
    public final int mode;
    public final Converter loader;
    public final SourceRepository source;
    public final Config sourceFormat;

    /**
     * The mode is fixed at construction and picks the branch in call on every invocation.
     */
    public ProxyCallable(SourceRepository repository, Config config, Converter converter, int mode) {
        this.mode = mode;
        this.source = repository;
        this.sourceFormat = config;
        this.loader = converter;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                Config config = this.sourceFormat;
                Converter converter = this.loader;
                // Arguments go to the repository converter first and config second, the reverse of
                // the order the constructor takes them in.
                return this.source.refreshSafely(converter, config);
            }
            case 1: {
                Config config = this.sourceFormat;
                Converter converter = this.loader;
                return this.source.refreshSafely(converter, config);
            }
            case 2: {
                Config config = this.sourceFormat;
                Converter converter = this.loader;
                return this.source.refreshSafely(converter, config);
            }
            case 3: {
                Config config = this.sourceFormat;
                Converter converter = this.loader;
                return this.source.refreshSafely(converter, config);
            }
            case 4: {
                Config config = this.sourceFormat;
                Converter converter = this.loader;
                return this.source.refresh(converter, config);
            }
            default: {
                Config config = this.sourceFormat;
                Converter converter = this.loader;
                return this.source.refreshSafely(converter, config);
            }
        }
    }
}
