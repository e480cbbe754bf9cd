package app.core;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store describes it, read from the store's JSON: its id, its subscription
 * offers, and the offer of a one-time product.
 */
public final class ProductInfo {
    public final JSONObject json;
    public final String productId;
    public final List subscriptionOffers;
    public final SubscriptionOffer oneTimeOffer;

    public ProductInfo(String text) throws JSONException {
        this.json = new JSONObject(text);
        this.productId = this.json.optString("productId");
        JSONArray offers = this.json.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            this.subscriptionOffers = null;
        } else {
            ArrayList list = new ArrayList();
            for (int i = 0; i < offers.length(); i++) {
                JSONObject offer = offers.optJSONObject(i);
                if (offer != null) {
                    list.add(new SubscriptionOffer(offer));
                }
            }
            this.subscriptionOffers = list;
        }
        JSONObject oneTime = this.json.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = oneTime == null ? null : new SubscriptionOffer(oneTime);
    }

    public final SubscriptionOffer getOffer() {
        return this.oneTimeOffer;
    }
}
