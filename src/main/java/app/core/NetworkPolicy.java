/*
 * Network policy choices, each tied in the static block to a number 0 to 4, with UNRECOGNIZED at
 * -1.
 */
package app.core;

import android.util.SparseArray;

public enum NetworkPolicy {
    DEFAULT,
    UNMETERED_ONLY,
    UNMETERED_OR_DAILY,
    FAST_IF_RADIO_AWAKE,
    NEVER,
    UNRECOGNIZED;

    static {
        // Maps wire numbers to constants.
        SparseArray<NetworkPolicy> byNumber = new SparseArray<>();
        byNumber.put(0, DEFAULT);
        byNumber.put(1, UNMETERED_ONLY);
        byNumber.put(2, UNMETERED_OR_DAILY);
        byNumber.put(3, FAST_IF_RADIO_AWAKE);
        byNumber.put(4, NEVER);
        byNumber.put(-1, UNRECOGNIZED);
    }

    NetworkPolicy() {
    }
}
