/*
 * Two AEAD cipher modes, each with a numeric id returned by getValue, its JCA transformation
 * string and its IV length.
 */
package app.core;

public enum CipherMode implements ValueSource {
    AES_128_CCM(1L, "AES/CCM/NoPadding", 11),
    AES_128_GCM(2L, "AES/GCM/NoPadding", 12);

    public final long id;
    public final String transformation;
    public final int ivLength;

    private CipherMode(long id, String transformation, int ivLength) {
        this.id = id;
        this.transformation = transformation;
        this.ivLength = ivLength;
    }

    @Override
    public final long getValue() {
        return this.id;
    }
}
