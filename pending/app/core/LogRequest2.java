/*
 * Immutable log request holding two timestamps, client info, an optional log source id and name,
 * and the event list, with value equality. equals, hashCode and toString all treat the qos tier as
 * the fixed NetworkPolicy.DEFAULT, so the tier never tells two requests apart.
 */
package app.core;

import java.util.ArrayList;

import app.core.W8;

public final class LogRequest2 extends LogRequestBase {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    /**
     * Must not be null, because equals and hashCode call its methods directly; the same holds for
     * logEvents.
     */
    public final W8 clientInfo;
    /**
     * logSource and logSourceName may be null: equals matches null only to null, and hashCode
     * counts null as 0.
     */
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;

    public LogRequest2(
            long requestTimeMs,
            long requestUptimeMs,
            W8 clientInfo,
            Integer logSource,
            String logSourceName,
            ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogRequestBase) {
            LogRequest2 that = (LogRequest2) (LogRequestBase) o;
            NetworkPolicy qosTier = NetworkPolicy.DEFAULT;
            ArrayList thatLogEvents = that.logEvents;
            String thatLogSourceName = that.logSourceName;
            Integer thatLogSource = that.logSource;
            W8 thatClientInfo = that.clientInfo;
            // Fields are compared in declaration order, and the last term compares the fixed tier
            // with itself, so only the six stored fields decide the result.
            if (this.requestTimeMs == that.requestTimeMs
                    && this.requestUptimeMs == that.requestUptimeMs
                    && this.clientInfo.equals(thatClientInfo)
                    && (this.logSource == null
                            ? thatLogSource == null
                            : this.logSource.equals(thatLogSource))
                    && (this.logSourceName == null
                            ? thatLogSourceName == null
                            : this.logSourceName.equals(thatLogSourceName))
                    && this.logEvents.equals(thatLogEvents)
                    && qosTier.equals(qosTier)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long j = this.requestTimeMs;
        long j2 = this.requestUptimeMs;
        // Each long is folded into an int by xoring its high and low halves. For each field the
        // running value is xored with that field's hash and multiplied by 1000003, and int
        // overflow wraps. With requestTimeMs 1 the first step gives 1 ^ 1000003 = 1000002 before
        // the multiply.
        int hashCode =
                (((((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003)
                                                        ^ ((int) (j2 ^ (j2 >>> 32))))
                                                * 1000003)
                                        ^ this.clientInfo.hashCode())
                                * 1000003)
                        ^ (this.logSource == null ? 0 : this.logSource.hashCode()))
                * 1000003;
        String str = this.logSourceName;
        // Continues the same chain with logSourceName, logEvents and the tier's hash, so requests
        // that are equal by equals get equal hashes.
        return ((((hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003)
                                ^ this.logEvents.hashCode())
                        * 1000003)
                ^ NetworkPolicy.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        W8 clientInfo = this.clientInfo;
        // Prints under the name LogRequest and shows the tier as NetworkPolicy.DEFAULT, though no
        // field stores it.
        return "LogRequest{requestTimeMs="
                + this.requestTimeMs
                + ", requestUptimeMs="
                + this.requestUptimeMs
                + ", clientInfo="
                + clientInfo
                + ", logSource="
                + this.logSource
                + ", logSourceName="
                + this.logSourceName
                + ", logEvents="
                + this.logEvents
                + ", qosTier="
                + NetworkPolicy.DEFAULT
                + "}";
    }
}
