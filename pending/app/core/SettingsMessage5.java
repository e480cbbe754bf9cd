/*
 * Message type with title, subtitle and config fields whose setters record presence in bitField0_.
 * A static default instance is built once at class load. s(int) hands the runtime that default,
 * new instances, copies and a lazily created parser.
 */
package app.core;

import app.core.KK0;
import app.core.LK0;
import app.core.pL0;
import app.core.tL0;

public final class SettingsMessage5 extends LK0 {
   private static volatile pL0 PARSER;
   private static final SettingsMessage5 DEFAULT_INSTANCE;
   private Config config_;
   private int bitField0_;
   private String title_ = "";
   private String subtitle_ = "";

   public final String getTitle() {
      return title_;
   }

   public final void setTitle(String value) {
      // Fails with NullPointerException on null before any field or bit changes.
      value.getClass();
      bitField0_ |= 1;
      title_ = value;
   }

   public final void setConfig(Config value) {
      this.config_ = value;
      // No null check here, so bit 2 is set even when value is null.
      bitField0_ |= 2;
   }

   public final void setSubtitle(String value) {
      value.getClass();
      bitField0_ |= 4;
      subtitle_ = value;
   }

   // Message runtime dispatch: init flag, message info, new instance, builder, default instance, parser.
   @Override
   public final Object s(int method) {
      // Shifted by one, so method 1 maps to case 0, and method 7 gives case 6, the parser.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[] { "", "", "", "" };
            return new tL0(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new SettingsMessage5();
         case 4:
            return new ProtoCopy(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking on the volatile field means only one KK0 is built, and later
            // calls skip the lock.
            pL0 parser = PARSER;
            if (parser == null) {
               synchronized (SettingsMessage5.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new KK0(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw null;
      }
   }

   static {
      SettingsMessage5 defaultInstance = new SettingsMessage5();
      DEFAULT_INSTANCE = defaultInstance;
      LK0.o(SettingsMessage5.class, defaultInstance);
   }

   public static ProtoCopy getDefaultInstance() {
      return (ProtoCopy) DEFAULT_INSTANCE.j();
   }
}
