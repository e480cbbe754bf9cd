package app.core;

import org.json.JSONObject;

/**
 * One pricing phase of a store subscription offer: its price, in micros and as the store
 * formats it, and its ISO 8601 billing period (such as "P1M").
 */
public final class PhasePrice {
    public final String formattedPrice;
    public final long priceMicros;
    public final String billingPeriod;

    public PhasePrice(JSONObject json) {
        this.formattedPrice = json.optString("formattedPrice");
        this.priceMicros = json.optLong("priceAmountMicros");
        this.billingPeriod = json.optString("billingPeriod");
    }
}
