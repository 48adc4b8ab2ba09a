/*
 * Subtracts a fixed offset from the d, e and h values that come through the vt1 superclass.
 */
package unnamed;

public final class OffsetTimeline extends vt1 {

  public final long offset;

  /** @param offset The offset to apply. */
  public OffsetTimeline(it1 timeline, long offset) {
    super(timeline);
    // The offset must not exceed timeline.e().
    g65.d(timeline.e() >= offset);
    this.offset = offset;
  }

  @Override
  public final long d() {
    return super.d() - offset;
  }

  @Override
  public final long e() {
    return super.e() - offset;
  }

  @Override
  public final long h() {
    return super.h() - offset;
  }
}
