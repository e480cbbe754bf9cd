/*
 * Holds an encoded value's raw bytes and makes it iterable: a value whose tagForm is CONSTRUCTED
 * yields the items parsed from its bytes, and any other value yields only itself.
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;

public abstract class Asn1Value extends KeyedItem3 implements Iterable {
   public final byte[] bytes;

   public Asn1Value(Container container, byte[] bytes) {
      super(container);
      this.bytes = bytes;
   }

   @Override
   public final Iterator iterator() {
      if (tagForm == TagClass2.CONSTRUCTED) {
         RendererFactory2 factory = Container.factory;
         ProviderUtils provider = new ProviderUtils(19);
         // Forces a null check on the shared factory before parsing starts.
         factory.getClass();
         return ((BufferedItemList)(new VideoRenderer2(7, provider)).parse(factory, this.bytes)).iterator();
      } else {
         return Collections.singletonList(this).iterator();
      }
   }
}
