/*
 * Holds a name, an xK0 data value, a label, an enabled flag, a timestamp and two repeated lists,
 * pV0 entries and string values, with bits in zzb marking which single fields were set. Its static
 * default instance is passed to LK0.o and serves newBuilder and the s dispatch.
 */
package app.core;

import app.core.KK0;
import app.core.LK0;
import app.core.TA0;
import app.core.WK0;
import app.core.kV0;
import app.core.pL0;
import app.core.pV0;
import app.core.rK0;
import app.core.sL0;
import app.core.tL0;
import app.core.wK0;
import app.core.xK0;

/**
 * Protobuf-lite message; its fields are resolved by name at runtime.
 */
public final class NamedMessage extends LK0 {
   /**
    * Bits are 1 name, 2 data, 4 label, 8 enabled and 16 timestamp; only bit 2 is read back, by
    * hasData.
    */
   private int zzb;
   private String zze;
   private xK0 zzf;
   private WK0 zzh;
   private boolean zzj;
   private long zzk;
   private WK0 zzi;
   private String zzg;
   private static final NamedMessage DEFAULT_INSTANCE;
   private static volatile pL0 PARSER;

   public NamedMessage() {
      this.zze = "";
      this.zzf = xK0.B;
      this.zzh = sL0.E;
      this.zzi = sL0.E;
      this.zzg = "";
   }

   public static kV0 newBuilder() {
      return (kV0)DEFAULT_INSTANCE.j();
   }

   /**
    * A null name, data, label or value throws NullPointerException via throw null, leaving fields,
    * bits and lists untouched.
    */
   public final void setName(String name) {
      if (name != null) {
         this.zzb |= 1;
         this.zze = name;
      } else {
         throw null;
      }
   }

   public final void setData(wK0 data) {
      if (data != null) {
         this.zzb |= 2;
         this.zzf = data;
      } else {
         throw null;
      }
   }

   public final void setLabel(String label) {
      if (label != null) {
         this.zzb |= 4;
         this.zzg = label;
      } else {
         throw null;
      }
   }

   /**
    * Each repeated list is swapped for TA0.m's result when its A flag is false and then appended
    * to; entries and values are handled independently.
    */
   public final void addEntry(pV0 entry) {
      WK0 entries = this.zzh;
      if (!((rK0)entries).A) {
         this.zzh = TA0.m(entries);
      }

      this.zzh.add(entry);
   }

   public final void addValue(String value) {
      if (value != null) {
         WK0 values = this.zzi;
         if (!((rK0)values).A) {
            this.zzi = TA0.m(values);
         }

         this.zzi.add(value);
      } else {
         throw null;
      }
   }

   public final void setEnabled(boolean enabled) {
      this.zzb |= 8;
      this.zzj = enabled;
   }

   public final void setTimestamp(long timestamp) {
      this.zzb |= 16;
      this.zzk = timestamp;
   }

   public final String getName() {
      return this.zze;
   }

   /**
    * True after any setData call regardless of the value passed, since only bit 2 is tested; until
    * then getData returns xK0.B.
    */
   public final boolean hasData() {
      return (this.zzb & 2) != 0;
   }

   public final xK0 getData() {
      return this.zzf;
   }

   public final String getLabel() {
      return this.zzg;
   }

   public final WK0 getEntries() {
      return this.zzh;
   }

   public final long getTimestamp() {
      return this.zzk;
   }

   @Override
   public final Object s(int method) {
      // Switch on method - 1: 1 gives byte 1, 3 a tL0 whose array includes pV0.class, 4 a new
      // message, 5 a kV0 builder, 6 the default instance and 7 the parser; other values throw.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 2:
            return new tL0(
               DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", pV0.class, "", "", ""}
            );
         case 3:
            return new NamedMessage();
         case 4:
            return new kV0(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked creation on the volatile PARSER yields one shared KK0.
            pL0 parser = PARSER;
            if (parser == null) {
               synchronized (NamedMessage.class) {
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
      NamedMessage instance = new NamedMessage();
      DEFAULT_INSTANCE = instance;
      LK0.o(NamedMessage.class, instance);
   }
}
