/*
 * Passes a response on to the target player, checking its header's sequence number first. The map
 * in pending.secondary is read under the read lock kept in pending.primary. An unknown number is
 * logged, and an ErrorMessage built from the header is sent in place of the response.
 */
package app.core;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RpcResponseHandler extends BaseMessage {

   public static final Logger2 LOG = LoggerProvider.getLogger(RpcResponseHandler.class);
   public TaggedHolder pending;

   @Override
   public final void onResponse(OplockBreakResponse response) throws IOException {
      long sequenceNumber = ((SequencedHeader)(PacketHeader)response.header).sequenceNumber;
      TaggedHolder holder = this.pending;
      Long key = sequenceNumber;
      ReentrantReadWriteLock lock = (ReentrantReadWriteLock)holder.primary;
      lock.readLock().lock();

      boolean known;
      try {
         known = ((HashMap)holder.secondary).containsKey(key);
      } finally {
         lock.readLock().unlock();
      }

      // An oplock break is passed through even when its sequence number is not in the map.
      if(!known && !response.isOplockBreak()) {
         LOG.warn(Long.valueOf(sequenceNumber), "Received response with unknown sequence number << {} >>");
         ((PlayerBase)super.target).dispatch(new ErrorMessage((PacketHeader)response.header));
         return;
      }

      ((PlayerBase)super.target).dispatch(response);
   }

   public RpcResponseHandler(int type) {
      super(type);
   }
}
