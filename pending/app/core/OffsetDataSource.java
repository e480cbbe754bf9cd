/*
 * Shifts a PeekingInput's position, peek position and length back by a fixed offset. For example,
 * offset 100 with an underlying position of 150 reports 50. Construction requires position to be
 * at least the offset.
 */
package app.core;

import com.google.common.base.Preconditions;


public final class OffsetDataSource extends BaseChannel {

  public final long offset;

  public OffsetDataSource(PeekingInput input, long offset) {
    super(8, input);
    Preconditions.checkArgument(input.getPosition() >= offset);
    this.offset = offset;
  }

  @Override
  public long getPeekPosition() {
    return super.getPeekPosition() - offset;
  }

  @Override
  public long getLength() {
    return ((PeekingInput) delegate).getLength() - offset;
  }

  @Override
  public long getPosition() {
    return super.getPosition() - offset;
  }
}
