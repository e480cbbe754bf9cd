/*
 * Holds a name, an xK0 data value, a label, a timestamp and a repeated oX0 entry list, with bits
 * in zzb recording which single fields were set. A default instance made in the static block is
 * passed to LK0.o and backs newBuilder, while s hands out new instances, builders and a lazily
 * built parser.
 */
package app.core;

import app.core.KK0;
import app.core.LK0;
import app.core.TA0;
import app.core.WK0;
import app.core.lX0;
import app.core.oX0;
import app.core.pL0;
import app.core.rK0;
import app.core.sL0;
import app.core.tL0;
import app.core.xK0;

/**
 * Protobuf-lite message; its fields are resolved by name at runtime.
 */
public final class EntryListMessage extends LK0 {
   /**
    * Bits are 1 name, 2 data, 4 label and 8 timestamp; the setters only add bits and nothing here
    * clears them.
    */
   private int zzb;
   private String zze;
   private xK0 zzf;
   private String zzg;
   private long zzh;
   private WK0 zzi;
   private static final EntryListMessage DEFAULT_INSTANCE;
   private static volatile pL0 PARSER;

   public EntryListMessage() {
      this.zze = "";
      this.zzf = xK0.B;
      this.zzg = "";
      this.zzi = sL0.E;
   }

   public static EntryListMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static lX0 newBuilder() {
      return (lX0)DEFAULT_INSTANCE.j();
   }

   /**
    * A null argument throws NullPointerException through throw null before the field or its bit
    * changes; setData and setLabel behave the same way.
    */
   public final void setName(String name) {
      if (name != null) {
         this.zzb |= 1;
         this.zze = name;
      } else {
         throw null;
      }
   }

   public final void setData(xK0 data) {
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

   public final void setTimestamp(long timestamp) {
      this.zzb |= 8;
      this.zzh = timestamp;
   }

   /**
    * When the list's A flag is false, the list is first replaced by TA0.m(entries), and the entry
    * is then added to that replacement.
    */
   public final void addEntry(oX0 entry) {
      WK0 entries = this.zzi;
      if (!((rK0)entries).A) {
         this.zzi = TA0.m(entries);
      }

      this.zzi.add(entry);
   }

   public final String getName() {
      return this.zze;
   }

   public final xK0 getData() {
      return this.zzf;
   }

   public final String getLabel() {
      return this.zzg;
   }

   public final long getTimestamp() {
      return this.zzh;
   }

   public final WK0 getEntries() {
      return this.zzi;
   }

   public final int getEntryCount() {
      return this.zzi.size();
   }

   @Override
   public final Object s(int method) {
      // Switch on method - 1: 1 returns byte 1, 3 a tL0 over the default instance, 4 a new
      // message, 5 an lX0 builder, 6 the default instance and 7 the parser; 2 and any other value
      // throw.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 2:
            return new tL0(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", oX0.class});
         case 3:
            return new EntryListMessage();
         case 4:
            return new lX0(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // PARSER is volatile and rechecked under the class lock, so concurrent first calls
            // create and publish a single KK0.
            pL0 parser = PARSER;
            if (parser == null) {
               synchronized (EntryListMessage.class) {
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
      EntryListMessage instance = new EntryListMessage();
      DEFAULT_INSTANCE = instance;
      LK0.o(EntryListMessage.class, instance);
   }
}
