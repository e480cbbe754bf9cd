/*
 * Reads a digest string and a saved update offer from one SharedPreferences instance.
 */
package app.core;

import android.content.SharedPreferences;

public final class UpdateOfferStore {
    public final SharedPreferences preferences;

    public UpdateOfferStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    public final String getDigest() {
        String digest = this.preferences.getString("digest", "");
        // The null check guarantees callers get a String, with an absent digest read as the empty
        // default.
        if (digest == null) {
            return "";
        }
        return digest;
    }

    public final UpdateOffer loadUpdateOffer() {
        SharedPreferences sharedPreferences = this.preferences;
        // contains is checked first because getLong returns the default 0 for a missing key, which
        // would look the same as a stored 0.
        if (!sharedPreferences.contains("update_offer_code")) return null;
        long code = sharedPreferences.getLong("update_offer_code", 0L);
        String name = sharedPreferences.getString("update_offer_name", null);
        // Name, url and sha256 must all be present or no offer is returned; only size falls back
        // to 0.
        if (name == null) return null;
        String url = sharedPreferences.getString("update_offer_url", null);
        if (url == null) return null;
        String sha256 = sharedPreferences.getString("update_offer_sha256", null);
        if (sha256 == null) return null;
        long size = sharedPreferences.getLong("update_offer_size", 0L);
        return new UpdateOffer(code, size, name, url, sha256);
    }
}
