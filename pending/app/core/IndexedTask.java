package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public abstract class IndexedTask extends ChildJob implements Countable3 {
   public final int type;

   public IndexedTask(int type, Continuation completion) {
      super(completion);
      this.type = type;
   }

   @Override
   public final int getCount() {
      return this.type;
   }

   @Override
   public final String toString() {
      String text;
      // Without a handle, the text is rendered in lambda form instead of the inherited text.
      if (this.handle == null) {
         ReflectionSupport.factory.getClass();
         text = LambdaStringRenderer.renderLambdaToString(this);
         Intrinsics.checkNotNullExpressionValue(text, "renderLambdaToString(...)");
      } else {
         text = super.toString();
      }

      return text;
   }
}
