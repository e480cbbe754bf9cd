package app.core;

import android.net.Uri;

import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The sources a media download's mux reads from. Kind 2 (the only one created, by the download in CallbackRouter):
 * the manifest already read (if any) is served from memory, every other address goes over HTTP through a
 * ProxyDataSource of the stream, registered with the reader so that a cancel stops it.
 */
public final class MuxJob implements DataSource.Factory {
    public final int kind;
    public final ManifestReader reader;
    public final ResolvedStream stream;
    /** The manifest read while probing the stream, or null when the stream has parts. */
    public final DownloadManifest manifest;

    public MuxJob(int kind, ManifestReader reader, ResolvedStream stream, DownloadManifest manifest) {
        this.kind = kind;
        this.reader = reader;
        this.stream = stream;
        this.manifest = manifest;
    }

    @Override
    public DataSource createDataSource() {
        return new MuxSource(this);
    }

    /** True when the address is the manifest's, as asked for or as reached after redirects. */
    final boolean isManifest(Uri uri) {
        DownloadManifest m = this.manifest;
        return m != null && (uri.equals(m.uri) || uri.toString().equals(m.url));
    }

    /** Opens the manifest bytes or an HTTP source, whichever the address asks for. */
    static final class MuxSource implements DataSource {
        private final MuxJob job;
        private final List<TransferListener> listeners = new ArrayList<>();
        private DataSource current;

        MuxSource(MuxJob job) {
            this.job = job;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            listeners.add(transferListener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            job.reader.checkCancelled();
            DataSource source;
            if (job.isManifest(dataSpec.uri)) {
                source = new ByteArrayDataSource(job.manifest.data);
            } else {
                ProxyDataSource proxy = new ProxyDataSource(job.stream, job.reader.cancelSignal);
                job.reader.sources.add(proxy);
                source = new SourceHandle(job.reader, proxy);
            }
            for (TransferListener listener : listeners) {
                source.addTransferListener(listener);
            }
            current = source;
            return source.open(dataSpec);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            return current.read(buffer, offset, length);
        }

        @Override
        public Uri getUri() {
            DataSource source = current;
            return source != null ? source.getUri() : null;
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            DataSource source = current;
            return source != null ? source.getResponseHeaders() : Collections.emptyMap();
        }

        @Override
        public void close() throws IOException {
            DataSource source = current;
            current = null;
            if (source != null) {
                source.close();
            }
        }
    }
}
