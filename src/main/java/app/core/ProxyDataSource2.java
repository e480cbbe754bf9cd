/*
 * DataSource that chooses a concrete source on each open from the URI scheme and forwards getUri,
 * getResponseHeaders, read and close to it. Transfer listeners are stored, so each source created
 * by open gets every listener added before it, and the current source gets later ones directly.
 * The source lives only from open to close; before open, getUri returns null and read throws.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyDataSource2 implements DataSource {
    public final StreamDataSourceFactory dataSourceFactory;
    /**
     * Every listener ever added, kept so sources created by later opens receive them too.
     */
    public final ArrayList listeners;
    public DataSource upstream;

    public ProxyDataSource2(StreamDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.listeners = new ArrayList();
    }

    @Override
    public final Uri getUri() {
        DataSource source = this.upstream;
        if (source != null) {
            return source.getUri();
        }
        return null;
    }

    @Override
    public final Map getResponseHeaders() {
        DataSource source = this.upstream;
        Map headers = source != null ? source.getResponseHeaders() : null;
        // Never returns null. With no upstream, or null headers from it, the result falls back to
        // an empty map.
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
        DataSource source = this.upstream;
        if (source != null) {
            // Also attaches to the current source, so a listener added after open still sees its
            // transfers.
            source.addTransferListener(listener);
        }
    }

    @Override
    public final void close() throws IOException {
        try {
            DataSource source = this.upstream;
            if (source != null) {
                source.close();
            }
        } finally {
            // Cleared even when close throws, so a later read fails instead of using a closed
            // source.
            this.upstream = null;
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        DataSource multiSourceDataSource;
        Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        StreamDataSourceFactory factory = this.dataSourceFactory;
        Context context = factory.context;
        String scheme = dataSpec.uri.getScheme();
        // Custom schemes get their own sources; everything else uses the default upstream.
        if (scheme != null) {
            switch (scheme) {
                case "timeshift-live": {
                    TimeshiftSource timeshiftSource = new TimeshiftSource(1, false);
                    // The timeshift source starts with position -1.
                    timeshiftSource.position = -1L;
                    multiSourceDataSource = timeshiftSource;
                    break;
                }
                case "library":
                    multiSourceDataSource = new MultiSourceDataSource(context, 1);
                    break;
                case "recording":
                    multiSourceDataSource = new MultiSourceDataSource(context, 2);
                    break;
                case "subtitle-file":
                    // Reads the whole subtitle into memory and serves it from a byte array.
                    multiSourceDataSource = new ByteArrayDataSource(ResultConstants.readKeptSubtitle(context, dataSpec.uri));
                    break;
                default:
                    multiSourceDataSource = factory.upstreamFactory.createDataSource();
                    break;
            }
        } else {
            // A URI with no scheme, such as a relative path, uses the default upstream.
            multiSourceDataSource = factory.upstreamFactory.createDataSource();
        }
        // Replaces the previous source reference without closing it here.
        this.upstream = multiSourceDataSource;
        ArrayList arrayList = this.listeners;
        int size = arrayList.size();
        int i = 0;
        // Listeners are attached before open, so transfer events raised while opening reach them.
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            multiSourceDataSource.addTransferListener((TransferListener) obj);
        }
        // Returns the length the chosen source reports for this dataSpec.
        return multiSourceDataSource.open(dataSpec);
    }

    @Override
    public final int read(byte[] buffer, int i, int i2) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        DataSource reader = this.upstream;
        if (reader != null) {
            return reader.read(buffer, i, i2);
        }
        // Reached when read is called before open or after close.
        throw new IllegalArgumentException("Required value was null.");
    }
}
