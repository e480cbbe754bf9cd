/*
 * Lite protobuf message holding width, name, kind, title, offset and limit, built through
 * SettingsMessageBuilder from a shared default instance. Each static setter writes its field and
 * sets a presence bit in bitField. This lets serialization tell set fields from defaults. The bits
 * are width 1, name 2, kind 4, title 8, offset 16 and limit 32. For example, setting only name and
 * limit leaves bitField at 34.
 */
package app.core;

public final class SettingsMessage extends ProtoMessageLite {
   private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
   private int bitField;
   private int kind_;
   private int limit_;
   private String name_ = "";
   private int offset_;
   private String title_ = "";
   private int width_;

   static {
      registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
   }

   public SettingsMessage() {
   }

   public static void setWidth(SettingsMessage message, int width) {
      message.bitField |= 1;
      message.width_ = width;
   }

   public static SettingsMessageBuilder newBuilder() {
      return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static void setTitle(SettingsMessage message, String title) {
      message.bitField |= 8;
      message.title_ = title;
   }

   public static void setName(SettingsMessage message, String name) {
      // A null name throws NullPointerException before the presence bit or the field changes.
      name.getClass();
      message.bitField |= 2;
      message.name_ = name;
   }

   public static void setLimit(SettingsMessage message, int limit) {
      message.bitField |= 32;
      message.limit_ = limit;
   }

   public static void setOffset(SettingsMessage message, int offset) {
      message.bitField |= 16;
      message.offset_ = offset;
   }

   public static void setKind(SettingsMessage message, int kind) {
      // Stores the value returned by KindValues.toNumber, not the raw argument, and sets the
      // presence bit only after that conversion returns.
      message.kind_ = KindValues.toNumber(kind);
      message.bitField |= 4;
   }

   @Override
   public Object dynamicMethod(int method) {
      // Uses the same method-code dispatch as DefaultMessage: 1 gives byte 1, 3 the schema, 4 a
      // new instance, 5 a builder and 6 the default.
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
                  return new SettingsMessageBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new SettingsMessage();
            }
         } else {
            Object[] objects = new Object[]{"", "", "", "", EnumVerifiers.kindVerifier, "", "", ""};
            SettingsMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfo(defaultInstance, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
