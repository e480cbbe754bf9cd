/*
 * Decodes a compound message node: while the header's compound count is nonzero, getNested reads
 * another CopyNode from the same MessageBuffer, and returns null otherwise.
 */
package app.core;

public final class CopyNode extends OplockBreakResponse {
   @Override
   public final OplockBreakResponse getNested() throws DecodeException {
      if (((CompoundInfo) (MessageHeader) this.header).count != 0) {
         return new CopyNode((MessageBuffer) this.source);
      }
      return null;
   }

   public CopyNode(MessageBuffer source) throws DecodeException {
      super(source);
   }

   public CopyNode(byte[] buffer) throws DecodeException {
      super(buffer);
   }
}
