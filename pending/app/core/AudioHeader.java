/*
 * Adds three public parse fields to PlayerBase and a fixed table of four rates from 5512 to 44100.
 */
package app.core;

public final class AudioHeader extends PlayerBase {
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
    public boolean headerParsed;
    public boolean sampleRateValid;
    public int sampleRateIndex;

    public AudioHeader(int i, Object obj) {
        super(i, obj);
    }
}
