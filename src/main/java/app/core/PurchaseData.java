/*
 * Holds a purchase's raw JSON text and its signature, parsing the JSON once at construction.
 * getProductIds reads either a productIds array or a single productId field from the parsed
 * object. Equality compares the raw text and the signature as strings, and hashing uses the text
 * alone.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseData {

    public final String json;

    public final String signature;

    public final JSONObject parsed;

    public PurchaseData(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;

        // Parsing happens eagerly, so malformed JSON makes the constructor throw JSONException.
        this.parsed = new JSONObject(json);

        int i = BillingInfo.code;
        Object[] objArr = ImmutableHashSet.EMPTY_ARRAY;
    }

    public final ArrayList getProductIds() {
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = this.parsed;

        // productIds wins whenever the key exists; if its value is not an array, optJSONArray
        // returns null and the list stays empty with no fallback to productId.
        if (jSONObject.has("productIds")) {
            JSONArray productIds = jSONObject.optJSONArray("productIds");
            if (productIds != null) {
                for (int i = 0; i < productIds.length(); i++) {
                    arrayList.add(productIds.optString(i));
                }
            }
        } else if (jSONObject.has("productId")) {
            // With neither key present, the returned list is empty.
            arrayList.add(jSONObject.optString("productId"));
        }
        return arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof PurchaseData) {
            PurchaseData billingPurchase = (PurchaseData) obj;
            // TextUtils.equals treats two nulls as equal, so a pair of null signatures matches.
            if (TextUtils.equals(this.json, billingPurchase.json)) {
                if (TextUtils.equals(this.signature, billingPurchase.signature)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Hashing json alone is consistent with equals, because objects that are equal have equal
        // json.
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        return "Purchase. Json: ".concat(String.valueOf(this.json));
    }
}
