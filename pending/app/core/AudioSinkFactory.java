/*
 * Provides decoders through DecoderProvider: each renderer it creates is a new PreviewEffect over
 * the held CallbackAdapter, and each delay comes from MathUtils.computeDelay with the held policy.
 */
package app.core;

import android.content.Context;

public final class AudioSinkFactory implements DecoderProvider {
     public final CallbackAdapter loader;
     public final BackupDirectoryFactory policy;
    public AudioSinkFactory(CallbackAdapter callbackAdapter, BackupDirectoryFactory backupDirectoryFactory) {
        this.loader = callbackAdapter;
        this.policy = backupDirectoryFactory;
    }

    @Override
    public final VideoDecoder createRenderer(Context context, boolean z) {
        return new PreviewEffect(this.loader);
    }

    @Override
    public final long getDelay(long j) {
        return MathUtils.computeDelay(this.policy, j);
    }

    @Override
    public final boolean supportsFormat(int i, int i2) {
        // Every pair of values is refused, whatever the arguments.
        return false;
    }
}
