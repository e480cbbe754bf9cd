package app.core;

/**
 * Applies one boolean by mode. In accept, 2 sets visibility, 3 sets selection, and anything else
 * sets active. (Media3's listener events that shared this class are kept in ListenerFlagEvent.)
 */
public final class FlagCallback implements ValueCallback {
   public final boolean flag;
   public final int mode;

   public FlagCallback(int mode, boolean flag) {
      this.mode = mode;
      this.flag = flag;
   }

   @Override
   public void accept(Object target) {
      switch (this.mode) {
         case 2:
            ((ActionTarget)target).setVisible(this.flag);
            return;
         case 3:
            ((ActionTarget)target).setSelected(this.flag);
            return;
         default:
            ((ActionTarget)target).setActive(this.flag);
      }
   }
}
