package app.core;

/**
 * The proxy form's fields: the proxy address without credentials, and the user name and password
 * it carried. A set bit of the mask leaves a field empty.
 */
public final class ProxyFormState {
    public final String address;
    public final String username;
    public final String password;

    public ProxyFormState(String address, String username, String password) {
        this.address = address;
        this.username = username;
        this.password = password;
    }

    public ProxyFormState(String address, int mask) {
        this((mask & 1) != 0 || address == null ? "" : address, "", "");
    }
}
