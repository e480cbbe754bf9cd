/*
 * Lite protocol message holding a bit field, a label string and a list of item messages. Its
 * dispatch method answers the runtime's per-operation requests. The single default instance is
 * registered by class in the static block, so the runtime can find it.
 */
package app.core;

import java.util.List;

public final class ConfigMessage2 extends GeneratedMessageLite {
   private static volatile MessageParser parser;
   private static final ConfigMessage2 defaultInstance = new ConfigMessage2();
   private int bits;
   private String label = "";
   private ProtoList items = ProtoArrayList.EMPTY;

   static {
      GeneratedMessageLite.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
   }

   @Override
   public final Object dispatch(int method) {
      // Codes start at 1. Index 0 returns the byte 1, 2 message info naming ConfigItemMessage as
      // the item type, 3 a new instance, 4 a builder, 5 the default instance and 6 the parser.
      // Index 1 and any other value throw.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     }

                     MessageParser current = parser;
                     if (current == null) {
                        // Lazily create the parser once
                        synchronized(ConfigMessage2.class) {
                           current = parser;
                           if (current == null) {
                              current = new DefaultInstanceParser(defaultInstance);
                              parser = current;
                           }
                        }
                     }

                     return current;
                  }

                  return defaultInstance;
               }

               return new CompatHolder(defaultInstance);
            }

            return new ConfigMessage2();
         }

         Object[] objects = new Object[]{"", "", "", ConfigItemMessage.class};
         return new RawMessageInfo(defaultInstance, "", objects);
      }

      return (byte)1;
   }

   public final String getLabel() {
      return this.label;
   }

   public final List getItems() {
      return this.items;
   }
}
