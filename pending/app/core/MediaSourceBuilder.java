/*
 * Builder-style contract: the setters and reset return the builder so calls chain, and build then
 * creates a Session5 from a Uri and the other inputs.
 */
package app.core;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import app.core.ZC;
import app.core.bA0;
import app.core.oa0;

public interface MediaSourceBuilder {
    MediaSourceBuilder setUseCache(boolean useCache);

    MediaSourceBuilder reset();

    MediaSourceBuilder setStatus(ProviderUtils status);

    ZC adjustFormat(ZC format);

    Session5 build(Uri uri, ZC format, List list, bA0 timestampAdjuster, Map headers, BufferedExtractorInput input, oa0 allocator);
}
