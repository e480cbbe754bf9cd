/*
 * Holds four lists, a flag and a presence bit, and answers numbered requests through s. The
 * results are a MessageInfo naming EntryMessage, ItemMessage and RecordMessage, new instances, a
 * CompatHolder, the default instance or a lazily made parser. A new instance has all four lists
 * pointing at the same ProtoArrayList.EMPTY. The static block builds the default instance and
 * passes it to o before getDefaultInstance can return it.
 */
package app.core;

import java.util.List;

public final class ProtoConfig extends GeneratedMessageLite {
   private int bitField0;
   private static final ProtoConfig defaultInstance;
   private ProtoList firstList = ProtoArrayList.EMPTY;
   private ProtoList secondList;
   private ProtoList thirdList;
   private ProtoList fourthList;
   private boolean flag;
   private static volatile MessageParser parser;

   public ProtoConfig() {
      // Field initializers run before the constructor body, so firstList already holds
      // ProtoArrayList.EMPTY here, and the other three lists take that same shared object.
      ProtoList initialList = this.firstList;
      this.secondList = initialList;
      this.thirdList = initialList;
      this.fourthList = initialList;
   }

   public static ProtoConfig getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final Object s(int id) {
      // Shifted by one like the other message classes: id 1 reaches case 0, and id 2 or any id
      // outside 1..7 throws a NullPointerException.
      switch(id - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", EntryMessage.class, "", ItemMessage.class, "", RecordMessage.class, "", "", EntryMessage.class};
         return new MessageInfo(defaultInstance, "", objects);
      case 3:
         return new ProtoConfig();
      case 4:
         return new CompatHolder(defaultInstance);
      case 5:
         return defaultInstance;
      case 6:
         // Parser is created lazily with double-checked locking.
         MessageParser parser = this.parser;
         // The double check means the parser is built only once, even when several threads ask for
         // id 7 at the same time.
         if (parser == null) {
            synchronized (ProtoConfig.class) {
               parser = this.parser;
               if (parser == null) {
                  parser = new InstanceParser(defaultInstance);
                  this.parser = parser;
               }
            }
         }

         return parser;
      }
   }

   public final List getFirstList() {
      return this.firstList;
   }

   public final List getSecondList() {
      return this.secondList;
   }

   public final boolean hasFlagBit() {
      // Tests only bit 0: a bitField0 of 3 gives true and a bitField0 of 2 gives false, whatever
      // flag holds.
      return (this.bitField0 & 1) != 0;
   }

   public final boolean getFlag() {
      return this.flag;
   }

   /**
    * This is the only list getter typed as ProtoList; the other three return plain List.
    */
   public final ProtoList getFourthList() {
      return this.fourthList;
   }

   public final List getThirdList() {
      return this.thirdList;
   }

   static {
      ProtoConfig instance = new ProtoConfig();
      o(ProtoConfig.class, instance);
      defaultInstance = instance;
   }
}
