/*
 * The three outcomes of the purchase check in ActionRunner2 mode 1.
 */
package app.core;

public enum PurchaseState
{
	NO_BILLING,
	ALREADY_SUBSCRIBED,
	OK_TO_BUY;
}
