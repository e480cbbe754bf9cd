package app.core;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Dns;

/**
 * okhttp DNS that resolves host names on one network, the one a scheduled job was given, so the
 * job's calls do not go out over another network.
 */
public final class NetworkDns implements Dns {
    public final int type;
    public final Object value;

    public NetworkDns(int type, Network network) {
        this.type = type;
        this.value = network;
    }

    @Override
    public List lookup(String str) throws UnknownHostException {
        Intrinsics.checkNotNullParameter(str, "hostname");
        InetAddress[] addresses = ((Network) this.value).getAllByName(str);
        Intrinsics.checkNotNullExpressionValue(addresses, "getAllByName(...)");
        return ArraysKt.toList(addresses);
    }
}
