package app.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.core.So;
import app.core.Zo;
import com.google.common.base.Preconditions;

/**
 * Base {@link So} that keeps a list of {@link Loader2} listeners and updates their transfer
 * statistics.
 */
public abstract class BaseTransfer implements So {

  /**
   * Loops run up to listenerCount. Only addListener grows the list, and it bumps the count with
   * every add, so the two stay in step.
   */
  public final ArrayList<Loader2> listeners;
  public final boolean isNetwork;

  public int listenerCount;
  public Zo dataSpec;

  /**
   * @param isNetwork Whether this source is a network source; only network transfers are counted.
   */
  public BaseTransfer(boolean isNetwork) {
    this.isNetwork = isNetwork;
    listeners = new ArrayList<>(/* initialCapacity= */ 1);
  }

  @Override
  public final void addListener(Loader2 listener) {
    // A null listener throws NullPointerException here, so null never enters the list.
    listener.getClass();
    // Adding the same listener twice has no effect.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
      listenerCount++;
    }
  }

  @Override
  public Map E0() {
    return Collections.emptyMap();
  }

  /**
   * To be called when bytes have been transferred to the data target.
   *
   * @param bytesTransferred Number of bytes transferred.
   */
  public final void bytesTransferred(int bytesTransferred) {
    // For a network source this must run between transferStarted and transferEnded, since the
    // stored spec is read here and transferEnded sets it to null.
    Zo dataSpec = this.dataSpec;
    String info = MediaUtil.INFO;
    for (int i = 0; i < listenerCount; i++) {
      Loader2 listener = listeners.get(i);
      boolean isNetwork = this.isNetwork;
      // Every listener must be a ThroughputMeter. Any other Loader2 fails this cast.
      ThroughputMeter meter = (ThroughputMeter) listener;
      synchronized (meter) {
        ArrayBackedList defaults = ThroughputMeter.DEFAULTS;
        // Flag 8 in the spec excludes the transfer from the statistics.
        if (isNetwork && (dataSpec.h & 8) != 8) {
          meter.sampleBytes += (long) bytesTransferred;
        }
      }
    }
  }

  /**
   * To be called when the transfer has finished.
   */
  public final void transferEnded() {
    Zo dataSpec = this.dataSpec;
    String info = MediaUtil.INFO;
    for (int i = 0; i < listenerCount; i++) {
      Loader2 listener = listeners.get(i);
      boolean isNetwork = this.isNetwork;
      ThroughputMeter meter = (ThroughputMeter) listener;
      synchronized (meter) {
        ArrayBackedList defaults = ThroughputMeter.DEFAULTS;
        if (isNetwork && (dataSpec.h & 8) != 8) {
          // Each end must pair with a counted start. The check fails when no transfer is active.
          Preconditions.checkState(meter.activeTransfers > 0);
          meter.clock.getClass();
          long elapsedRealtime = SystemClock.elapsedRealtime();
          int sampleElapsedMs = (int) (elapsedRealtime - meter.sampleStartMs);
          meter.totalElapsedMs += (long) sampleElapsedMs;
          long totalBytes = meter.totalBytes;
          long sampleBytes = meter.sampleBytes;
          meter.totalBytes = totalBytes + sampleBytes;
          // A 0 ms sample is skipped so the bitrate never divides by zero. sampleStartMs and
          // sampleBytes then carry over.
          if (sampleElapsedMs > 0) {
            meter.percentile.addSample(
                (int) Math.sqrt(sampleBytes), sampleBytes * 8000.0F / sampleElapsedMs);
            // The estimate is only refreshed after 2000 ms or 524288 bytes in total. Until then
            // the previous estimate is reported.
            if (meter.totalElapsedMs >= 2000L || meter.totalBytes >= 524288L) {
              meter.bitrateEstimate = (long) meter.percentile.getEstimate();
            }
            meter.reportSample(sampleElapsedMs, meter.sampleBytes, meter.bitrateEstimate);
            meter.sampleStartMs = elapsedRealtime;
            meter.sampleBytes = 0L;
          }
          meter.activeTransfers--;
        }
      }
    }
    this.dataSpec = null;
  }

  /**
   * To be called when the source is being initialized; only checks the listeners for null.
   */
  public final void transferInitializing() {
    for (int i = 0; i < listenerCount; i++) {
      listeners.get(i).getClass();
    }
  }

  /**
   * To be called when the data target is about to be read.
   *
   * @param dataSpec The spec of the data being read.
   */
  public final void transferStarted(Zo dataSpec) {
    this.dataSpec = dataSpec;
    for (int i = 0; i < listenerCount; i++) {
      Loader2 listener = listeners.get(i);
      boolean isNetwork = this.isNetwork;
      ThroughputMeter meter = (ThroughputMeter) listener;
      synchronized (meter) {
        ArrayBackedList defaults = ThroughputMeter.DEFAULTS;
        if (isNetwork && (dataSpec.h & 8) != 8) {
          // The sample clock starts only for the first of overlapping transfers, so concurrent
          // transfers share one sample window.
          if (meter.activeTransfers == 0) {
            meter.clock.getClass();
            meter.sampleStartMs = SystemClock.elapsedRealtime();
          }
          meter.activeTransfers++;
        }
      }
    }
  }
}
