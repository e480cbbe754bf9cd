/*
 * Declares isExpired(time) and a shared MediaCodecHelper constant named POOL.
 */
package app.core;

public interface Timer2 {
    MediaCodecHelper POOL = new MediaCodecHelper(24);

    public boolean isExpired(long time);
}
