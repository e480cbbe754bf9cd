/*
 * Holds two int fields and answers numbered requests the way the other message classes here do. It
 * has no parser case, so id 7 falls to default and throws, as ids 2 and above 7 do; the static
 * block registers and stores the default instance.
 */
package app.core;

public final class PositionMessage extends ProtoMessageLite {
   private static final PositionMessage defaultInstance;
   private int firstValue;
   private int secondValue;

   @Override
   public final Object dynamicMethod(int id) {
      switch(id - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", ValueVerifier.INSTANCE};
         return new LiteMessageInfo(defaultInstance, "", objects);
      case 3:
         return new PositionMessage();
      case 4:
         return new LiteBuilder(defaultInstance);
      case 5:
         return defaultInstance;
      }
   }

   static {
      PositionMessage instance = new PositionMessage();
      registerDefaultInstance(PositionMessage.class, instance);
      defaultInstance = instance;
   }
}
