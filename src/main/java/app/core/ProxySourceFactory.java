package app.core;

import androidx.media3.datasource.DataSource;

/**
 * Data sources for a stream that its panel serves through a proxy: each is a ProxyDataSource over
 * the resolved stream.
 */
public final class ProxySourceFactory implements DataSource.Factory {
    public final ResolvedStream stream;

    public ProxySourceFactory(ResolvedStream stream) {
        this.stream = stream;
    }

    @Override
    public DataSource createDataSource() {
        return new ProxyDataSource(stream, new ValueSelector(18));
    }
}
