/*
 * Media3 DataSource that forwards every call to a ProxyDataSource. On close, it removes that proxy
 * from the owning ManifestReader's sources collection. The removal sits in a finally block, so it
 * happens even if closing the proxy throws, and that exception still propagates afterwards.
 */
package app.core;

import android.net.Uri;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.EOFException;
import java.util.Collection;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SourceHandle implements DataSource {

	public final ManifestReader owner;
	public final ProxyDataSource source;

	public SourceHandle(final ManifestReader owner, final ProxyDataSource dataSource) {
		this.owner = owner;
		this.source = dataSource;
	}

	@Override
	public final void addTransferListener(final TransferListener transferListener) {
		Intrinsics.checkNotNullParameter(transferListener, "");
		source.addTransferListener(transferListener);
	}

	@Override
	public final Map getResponseHeaders() {
		return source.getResponseHeaders();
	}

	@Override
	public final long open(final DataSpec dataSpec) throws java.io.IOException {
		Intrinsics.checkNotNullParameter(dataSpec, "");
		// Returns the proxy's result unchanged, which under the DataSource contract is the
		// resolved length or C.LENGTH_UNSET.
		return source.open(dataSpec);
	}

	@Override
	public final Uri getUri() {
		return source.getUri();
	}

	@Override
	public final int read(final byte[] buffer, final int offset, final int len) throws java.io.IOException {
		Intrinsics.checkNotNullParameter(buffer, "");
		return source.read(buffer, offset, len);
	}

	@Override
	public final void close() {
		final ManifestReader owner = this.owner;
		final ProxyDataSource dataSource = this.source;

		try {
			dataSource.close();
		} finally {
			Collection data = owner.sources;
			Intrinsics.checkNotNullExpressionValue(data, "access$getSources$p(...)");
			// The proxy is removed by instance, so the owner stops tracking it whether or not its
			// close succeeded.
			data.remove(dataSource);
		}
	}
}
