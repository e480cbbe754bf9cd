/*
 * The interface constants run static setup when the interface is initialized. registerActions
 * builds a three-entry map that pairs each billing intent action string with its BillingConstants
 * value, then yields true.
 */
package app.core;

public interface BillingActions {
   int ZERO = zero();
   boolean actionsRegistered = registerActions();

   static boolean registerActions() {
      ImmutableKeyValueMap.create(3, new Object[]{"com.android.vending.billing.PURCHASES_UPDATED", BillingConstants.PURCHASES_UPDATED_ACTION, "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", BillingConstants.LOCAL_PURCHASES_UPDATED_ACTION, "com.android.vending.billing.ALTERNATIVE_BILLING", BillingConstants.ALTERNATIVE_BILLING_ACTION}, null);
      return true;
   }

   static int zero() {
      return 0;
   }
}
