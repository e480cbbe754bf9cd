package app.core;

public final class InterceptorGate {
   public final int mode;

   public InterceptorGate(int mode) {
      super();
      this.mode = mode;
   }

   private final void dispatchNoop(FieldEntry entry, Object value, FieldParams params) {
   }

   public final void dispatch(FieldEntry entry, Object value, FieldParams params) {
      switch(this.mode) {
      case 0:
         break;
      default:
         // Beyond a depth of 20 the value goes to the params instead of the entry.
         if(entry.needsCheck && ((RecursionDepth)RecursionDepth.DEFAULT_LIMIT.get()).depth > 20) {
            params.apply(value, entry.key);
            break;
         }

         entry.invoke(value, params);
         break;
      }
   }
}
