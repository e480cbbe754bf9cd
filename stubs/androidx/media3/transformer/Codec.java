// Stand-in for media3-transformer, which the registry does not serve.
package androidx.media3.transformer;

/** A decoder or encoder of the export pipeline. */
public interface Codec {

    /** Makes the decoders an asset loader needs. */
    interface DecoderFactory {
    }
}
