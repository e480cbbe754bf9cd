/*
 * Lite protocol message holding two version numbers and a tag string, registered by class through
 * its default instance.
 */
package app.core;

public final class ProtoSetting extends ProtoMessageLite {
   private static final ProtoSetting defaultInstance = new ProtoSetting();
   private int versionMajor;
   private int versionMinor;
   private String tag = "";

   static {
      ProtoMessageLite.registerDefaultInstance(ProtoSetting.class, defaultInstance);
   }

   @Override
   public final Object dispatch(int method) {
      // Index 0 returns the byte 1, 2 message info, 3 a new instance, 4 a builder and 5 the
      // default instance. Index 1 and any other value throw.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }

                  return defaultInstance;
               }

               return new LiteBuilder(defaultInstance);
            }

            return new ProtoSetting();
         }

         Object[] objects = new Object[]{"", "", ValueVerifier.DEFAULT, ""};
         return new MessageInfo(defaultInstance, "", objects);
      }

      return (byte)1;
   }
}
