package app.core;

public final class WaiterNode {
   /**
    * Built with the ownerless constructor, so its owner stays null.
    */
   public static final WaiterNode ROOT = new WaiterNode(0);
   public volatile WaiterNode next;
   public volatile Thread owner;

   public WaiterNode() {
      // The constructing thread becomes the owner.
      FutureBase.ATOMICS.setThread(this, Thread.currentThread());
   }

   // Creates a node without an owner thread.
   public WaiterNode(int unused) {
   }
}
