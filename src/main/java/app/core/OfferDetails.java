package app.core;

import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Objects;

/**
 * A subscription offer as the premium screen shows it: the offer token and its pricing phases.
 * A free first phase is the trial; the last phase is the recurring price.
 */
public final class OfferDetails {
    public final String offerToken;
    public final List phases;

    public OfferDetails(String offerToken, List phases) {
        this.offerToken = offerToken;
        this.phases = phases;
    }

    private PhaseDetails recurring() {
        return this.phases.isEmpty() ? null : (PhaseDetails) this.phases.get(this.phases.size() - 1);
    }

    /** Days of the free trial phase; 0 when the offer has none. */
    public final int trialDays() {
        for (Object item : this.phases) {
            PhaseDetails phase = (PhaseDetails) item;
            if (phase.priceMicros == 0L && phase.billingPeriod != null) {
                try {
                    Period period = Period.parse(phase.billingPeriod);
                    return period.getYears() * 365 + period.getMonths() * 30 + period.getDays();
                } catch (DateTimeParseException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public final String formattedPrice() {
        PhaseDetails phase = recurring();
        return phase == null ? null : phase.formattedPrice;
    }

    public final String billingPeriod() {
        PhaseDetails phase = recurring();
        return phase == null ? null : phase.billingPeriod;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OfferDetails && Objects.equals(this.offerToken, ((OfferDetails) other).offerToken) && Objects.equals(this.phases, ((OfferDetails) other).phases);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.offerToken, this.phases);
    }
}
