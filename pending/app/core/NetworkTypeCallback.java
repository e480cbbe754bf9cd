/*
 * Turns telephony display-info changes into a coarse network value for a StateBroadcaster. An NR
 * override type makes it report 10, and any other override type makes it report 5.
 */
package app.core;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final StateBroadcaster receiver;

    public NetworkTypeCallback(StateBroadcaster stateBroadcaster) {
        this.receiver = stateBroadcaster;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3 to 5 are the NR (5G) ones.
        boolean z = overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5;
        // Only updateVersion is called here, and it is called once per display-info change.
        this.receiver.updateVersion(z ? 10 : 5);
    }
}
