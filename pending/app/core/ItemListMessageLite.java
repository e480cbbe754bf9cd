/*
 * Message with a repeated yR0 list, a string and two ints; its static default instance is passed
 * to pR0.f and returned by j.
 */
package app.core;

import app.core.AS0;
import app.core.dQ0;
import app.core.pR0;
import app.core.wS0;
import app.core.yR0;

/**
 * Protobuf-lite message; its fields are resolved by name at runtime.
 */
public final class ItemListMessageLite extends pR0 {
   private yR0 zze;
   private String zzg;
   private int zzd;
   private int zzf;
   private static final ItemListMessageLite DEFAULT_INSTANCE;

   public ItemListMessageLite() {
      this.zze = wS0.E;
      this.zzg = "";
   }

   @Override
   public final Object j(int method) {
      // j(1) gives byte 1, j(3) an AS0 over the default instance, j(4) a new message, j(5) a dQ0
      // builder and j(6) the default instance; j(2) and any other value throw.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            return new AS0(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
         case 3:
            return new ItemListMessageLite();
         case 4:
            return new dQ0(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   static {
      DEFAULT_INSTANCE = new ItemListMessageLite();
      pR0.f(ItemListMessageLite.class, DEFAULT_INSTANCE);
   }
}
