package app.core;

/**
 * Play services' Phenotype callback payload constructor (called only from PhenotypeCallbacksStub,
 * a copy of Play services' binder code) that stood in ByteArraySource, moved out unchanged. A copy
 * of the library's code that stays out of the build with the other library copies.
 */
public final class ByteArraySourceCopy {
    public final byte[] data;

    public ByteArraySourceCopy(SourceFactory factory, byte[] data) {
        this.data = data;
    }

}
