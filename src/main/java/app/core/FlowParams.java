package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * What a store purchase flow is launched with: the products and offers to buy, the account it is
 * for, and the subscription update settings.
 */
public final class FlowParams {
    public boolean hasPackageName;
    public String accountId;
    public Object config;
    public ArrayList oldPurchaseTokens;
    public List productDetailsList;
}
