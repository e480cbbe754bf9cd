// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

import android.content.Context;
import androidx.media3.common.util.BitmapLoader;
import androidx.media3.exoplayer.source.MediaSource;

/** Loads media items through a media source factory, and images through a bitmap loader. */
public final class DefaultAssetLoaderFactory implements AssetLoader.Factory {

    public final Context context;
    public final Codec.DecoderFactory decoderFactory;
    public final MediaSource.Factory mediaSourceFactory;
    public final BitmapLoader bitmapLoader;

    public DefaultAssetLoaderFactory(Context context, Codec.DecoderFactory decoderFactory, MediaSource.Factory mediaSourceFactory, BitmapLoader bitmapLoader) {
        this.context = context.getApplicationContext();
        this.decoderFactory = decoderFactory;
        this.mediaSourceFactory = mediaSourceFactory;
        this.bitmapLoader = bitmapLoader;
    }
}
