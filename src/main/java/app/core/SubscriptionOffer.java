package app.core;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One offer of a store subscription: the token that buys it and its pricing phases in order.
 */
public final class SubscriptionOffer {
    public final String offerToken;
    public final PricingPhases pricingPhases;

    public SubscriptionOffer(JSONObject json) {
        this.offerToken = json.optString("offerIdToken");
        this.pricingPhases = new PricingPhases(json.optJSONArray("pricingPhases"));
    }

    /** The phases of an offer. */
    public static final class PricingPhases {
        public final ArrayList phaseList = new ArrayList();

        public PricingPhases(JSONArray phases) {
            if (phases != null) {
                for (int i = 0; i < phases.length(); i++) {
                    JSONObject phase = phases.optJSONObject(i);
                    if (phase != null) {
                        this.phaseList.add(new PhasePrice(phase));
                    }
                }
            }
        }
    }
}
