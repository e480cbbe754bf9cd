/*
 * Gives a coroutine job one int, type, that serves as both getCount and the Kotlin function arity.
 * When there is no completion, toString renders the job as a lambda.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class IndexedTask extends ChildJob implements Countable3, FunctionBase {
   public final int type;

   public IndexedTask(int type, Continuation completion) {
      super(completion);
      this.type = type;
   }

   @Override
   public final int getCount() {
      return this.type;
   }

   /** The lambda's arity, as Kotlin's function types read it: the same as getCount. */
   @Override
   public final int getArity() {
      return this.type;
   }

   @Override
   public final String toString() {
      String text;
      // A job with no completion prints as a lambda; otherwise the parent's text is used.
      if (getCompletion() == null) {
         text = Reflection.renderLambdaToString(this);
         Intrinsics.checkNotNullExpressionValue(text, "renderLambdaToString(...)");
      } else {
         text = super.toString();
      }

      return text;
   }
}
