// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

import android.content.Context;

/** The platform MediaCodec decoders. */
public final class DefaultDecoderFactory implements Codec.DecoderFactory {

    public final Context context;

    private DefaultDecoderFactory(Builder builder) {
        this.context = builder.context;
    }

    /** Builds a {@link DefaultDecoderFactory}. */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public DefaultDecoderFactory build() {
            return new DefaultDecoderFactory(this);
        }
    }
}
