/*
 * Pairs a value with its owning source and takes that source's timeline as of construction; state
 * is public and non-final, so it can be replaced afterwards.
 */
package app.core;

public final class SourceHolder2 implements Handle2 {
   public final MediaSource3 owner;
   public final Object value;
   public Timeline state;

   public SourceHolder2(Object value, MediaSource3 owner) {
      this.value = value;
      this.owner = owner;
      this.state = owner.timeline;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final Timeline getState() {
      return this.state;
   }
}
