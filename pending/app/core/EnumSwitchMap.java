/*
 * Builds lookup tables for switch statements over OpenTarget and CloseBehavior. Each array is
 * sized to its enum's constant count and maps a constant's ordinal to a case number: VIEWER and
 * HOLD map to 1, DOWNLOAD and CLOSE_NOW to 2.
 */
package app.core;

public abstract class EnumSwitchMap {
   public static final int[] $SwitchMap$app$core$OpenTarget;
   public static final int[] $SwitchMap$app$core$CloseBehavior;

   static {
      int[] openTargets = new int[OpenTarget.values().length];
      // If a constant is missing at runtime, the NoSuchFieldError is swallowed. Its slot stays 0
      // and the other mappings still load.
      try {
         openTargets[OpenTarget.VIEWER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         openTargets[OpenTarget.DOWNLOAD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$core$OpenTarget = openTargets;
      int[] closeBehaviors = new int[CloseBehavior.values().length];
      try {
         closeBehaviors[CloseBehavior.HOLD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         closeBehaviors[CloseBehavior.CLOSE_NOW.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$core$CloseBehavior = closeBehaviors;
   }
}
