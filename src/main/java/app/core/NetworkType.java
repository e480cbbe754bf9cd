/*
 * Four network kinds; entries is built from values() in declaration order.
 */
package app.core;

public enum NetworkType {
    WIFI,
    ETHERNET,
    VPN,
    OTHER;

    private static final DocumentList<NetworkType> entries = CommonUtils3.createEnumSerializer(values());
}
