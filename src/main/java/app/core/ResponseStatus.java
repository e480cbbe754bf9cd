/*
 * Holds a billing response code, a debug message and a status. toString names the code through
 * ResponseCode.BY_VALUE and uses RESPONSE_CODE_UNSPECIFIED for unknown values. createDefault
 * returns a ValueSnapshot with priority 0 and an empty name, not a ResponseStatus.
 */
package app.core;

public final class ResponseStatus {
    public int responseCode;
    public String debugMessage;
    public int status;

    public static final ValueSnapshot createDefault() {
        ValueSnapshot valueSnapshot = new ValueSnapshot();
        valueSnapshot.priority = 0;
        valueSnapshot.name = "";
        return valueSnapshot;
    }

    public final String toString() {
        int i = this.responseCode;
        int i2 = BillingConstants.VALUE;
        java.util.Map hashMap = ResponseCode.BY_VALUE;
        // The int is boxed so it can serve as the map key for both containsKey and get.
        Integer valueOf = i;
        return "Response Code: " + (!hashMap.containsKey(valueOf) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) hashMap.get(valueOf)).toString() + ", Debug Message: " + this.debugMessage;
    }
}
