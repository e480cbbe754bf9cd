/*
 * Base for a segment representation. It requires a non-empty list and keeps a frozen copy of it,
 * plus an unmodifiable listener view (empty when null). It also keeps the range its source gives
 * for it and the source offset converted to microseconds.
 */
package app.core;

import java.util.Collections;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import com.google.common.base.Preconditions;

public abstract class SegmentBase {

  public final List listeners;

  public final long timeOffsetUs;

  public final FrozenList data;

  public final Format format;

  public final RangedUri sampler;

  public SegmentBase(Format type, List cropRectangle, SegmentSource resultCropRectangle, List listeners) {
    Preconditions.checkArgument(!cropRectangle.isEmpty());
    this.format = type;
    this.data = FrozenList.copyOf(cropRectangle);
    this.listeners = listeners == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(listeners);
    // Passes the partly built object, so rangeFor sees format, data and listeners already set.
    this.sampler = resultCropRectangle.rangeFor(this);
    long j = resultCropRectangle.offset;
    long j2 = resultCropRectangle.timescale;
    // offset × 1,000,000 / timescale rounded down; offset 45,000 at timescale 90,000 gives 500,000
    // µs.
    this.timeOffsetUs = MediaUtil.scaleLargeValue(j, 1000000L, j2, RoundingMode.DOWN);
  }

  public abstract String getId();


  public abstract SegmentIndex getTimeline();

  public abstract RangedUri getSampler();
}
