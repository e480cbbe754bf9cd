package app.core;

import android.os.Bundle;

/**
 * Google measurement's user engagement report (the "_e" event with its "_et" time), as it stood in
 * EngagementTracker: a copy of the library's code that stays out of the build with the other
 * measurement copies.
 */
public final class MeasurementEngagement {
    public long screenStartMs;
    public long lastEventMs;
    public Object screenName;
    public Object lastResumeMs;

    /**
     * Returns false and sends nothing when under 1000 ms have passed since screenStartMs, unless z
     * forces it. With z2 the reported time runs from screenStartMs, lastEventMs stays put and no
     * "_e" event is logged.
     */
    public boolean logEngagement(long j, boolean z, boolean z2) {
        long j2;
        PlayerViewBase playerViewBase = (PlayerViewBase) this.lastResumeMs;
        playerViewBase.flushPending();
        playerViewBase.flushFrames();
        ES0 ae = (ES0) playerViewBase.owner;
        boolean collecting = ae.a();
        MeasurementLog h = ae.F;
        if (collecting) {
            MeasurementStore session = ae.E;
            ES0.f(session);
            PersistentClock persistentClock = session.clock;
            ae.K.getClass();
            persistentClock.saveValue(System.currentTimeMillis());
        }
        // Example: screenStartMs 4000 and j 4600 give 600, which is only sent when z is set.
        long j4 = j - this.screenStartMs;
        if (z || j4 >= 1000) {
            if (z2) {
                j2 = j4;
            } else {
                j2 = j - this.lastEventMs;
                this.lastEventMs = j;
            }
            ES0.h(h);
            h.verbose.log(j2, "Recording user engagement, ms");
            Bundle bundle = new Bundle();
            bundle.putLong("_et", j2);
            boolean isDenied = !ae.D.isDenied();
            EventParams eventParams = ae.L;
            ES0.g(eventParams);
            Bundle buildFor = eventParams.buildFor(isDenied);
            EventSender.send(buildFor, bundle, true);
            if (!z2) {
                EventSink eventSink = ae.M;
                ES0.g(eventSink);
                eventSink.logEvent("auto", "_e", bundle);
            }
            this.screenStartMs = j;
            Holder2 holder2 = (Holder2) this.screenName;
            holder2.reset();
            holder2.setTimeout(((Long) FlagKeys.ENGAGEMENT_TIMEOUT.get(null)).longValue());
            return true;
        }
        ES0.h(h);
        h.verbose.log(j4, "Screen exposed for less than 1000 ms. Event not sent. time");
        return false;
    }
}
