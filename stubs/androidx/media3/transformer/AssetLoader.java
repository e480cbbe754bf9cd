// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

/** Reads the samples of one edited media item for an export. */
public interface AssetLoader {

    /** Makes the asset loader for each item of a composition. */
    interface Factory {
    }
}
