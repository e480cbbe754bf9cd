package app.core;

import android.content.Context;

import androidx.media3.datasource.DataSource;

/**
 * The data sources the players read streams through: ProxyDataSource2, which serves the app's own
 * schemes (timeshift-live, library, recording, subtitle-file) and hands every other uri to
 * upstreamFactory.
 */
public final class StreamDataSourceFactory implements DataSource.Factory {
    public final Context context;
    public final DataSource.Factory upstreamFactory;

    public StreamDataSourceFactory(Context context, DataSource.Factory upstreamFactory) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new ProxyDataSource2(this);
    }
}
