package app.core;

import java.util.Objects;

/**
 * A pricing phase as the premium offers show it: price in micros, the store's price text and the
 * ISO 8601 billing period.
 */
public final class PhaseDetails {
    public final long priceMicros;
    public final String formattedPrice;
    public final String billingPeriod;

    public PhaseDetails(long priceMicros, String formattedPrice, String billingPeriod) {
        this.priceMicros = priceMicros;
        this.formattedPrice = formattedPrice;
        this.billingPeriod = billingPeriod;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PhaseDetails)) {
            return false;
        }
        PhaseDetails phase = (PhaseDetails) other;
        return this.priceMicros == phase.priceMicros && Objects.equals(this.formattedPrice, phase.formattedPrice) && Objects.equals(this.billingPeriod, phase.billingPeriod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.priceMicros, this.formattedPrice, this.billingPeriod);
    }
}
