/*
 * Lite protobuf message with a version field, backed by one shared default instance that is
 * registered when the class loads.
 */
package app.core;

public final class DefaultMessage extends ProtoMessageLite {
   private static final DefaultMessage DEFAULT_INSTANCE = new DefaultMessage();
   private int bitField;
   private int version_;

   static {
      registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE);
   }

   public DefaultMessage() {
   }

   public static DefaultMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public Object dynamicMethod(int method) {
      // Dispatches on the runtime's method code after subtracting one. Code 1 yields the byte 1, 3
      // the message schema, 4 a fresh instance, 5 a builder seeded from the default, and 6 the
      // shared default. No other code returns a value.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index == 5) {
                     return DEFAULT_INSTANCE;
                  } else {
                     throw null;
                  }
               } else {
                  return new DefaultMessageBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new DefaultMessage();
            }
         } else {
            Object[] objects = new Object[]{"", "", EnumVerifiers.versionVerifier};
            DefaultMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfo(defaultInstance, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
