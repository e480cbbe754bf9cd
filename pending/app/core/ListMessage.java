/*
 * Holds one list field, which starts as ProtoArrayList.EMPTY, and answers numbered requests
 * through s. The answers are a byte 1, a MessageInfo naming ConfigMessage2, a new instance, a
 * CompatHolder around the default instance, the default instance itself, or a parser made on first
 * use. The static block builds the default instance and passes it to o before storing it, so
 * getDefaultInstance returns it once the class has loaded.
 */
package app.core;

import java.util.List;

public final class ListMessage extends GeneratedMessageLite {
   private static final ListMessage defaultInstance;
   private ProtoList items;
   private static volatile MessageParser parser;

   public ListMessage() {
      this.items = ProtoArrayList.EMPTY;
   }

   public static ListMessage getDefaultInstance() {
      return defaultInstance;
   }

   @Override
   public final Object s(int id) {
      // The switch uses id - 1, so id 1 reaches case 0. Id 2, and any id outside 1..7, reaches the
      // throw null, which raises a NullPointerException.
      switch(id - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", ConfigMessage2.class};
         return new MessageInfo(defaultInstance, "", objects);
      case 3:
         return new ListMessage();
      case 4:
         return new CompatHolder(defaultInstance);
      case 5:
         return defaultInstance;
      case 6:
         // Parser is created lazily with double-checked locking.
         MessageParser parser = this.parser;
         if (parser == null) {
            synchronized (ListMessage.class) {
               // The field is read again inside the lock so that a thread that waited reuses the
               // parser stored by the first thread instead of making a second one.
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

   public final List getItems() {
      return items;
   }

   public final int getItemCount() {
      // Counts through the stored ProtoList, so a new instance reports 0 from the shared empty
      // list.
      return items.size();
   }

   static {
      ListMessage instance = new ListMessage();
      o(ListMessage.class, instance);
      defaultInstance = instance;
   }
}
