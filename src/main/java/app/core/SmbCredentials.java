package app.core;

import java.util.Objects;

/**
 * Share and sign-in of an SMB storage place: the share address ({@code //host/share}), the
 * domain, the user name and the password. Stored with its place as JSON, so the field names stay.
 */
public final class SmbCredentials {
    private final String share;
    private final String domain;
    private final String username;
    private final String password;

    public SmbCredentials(String share, String domain, String username, String password) {
        this.share = share;
        this.domain = domain;
        this.username = username;
        this.password = password;
    }

    public String getShare() {
        return share;
    }

    public String getHost() {
        return share;
    }

    public String getDomain() {
        return domain;
    }

    public String getUsername() {
        return username;
    }

    public String getUser() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmbCredentials)) {
            return false;
        }
        SmbCredentials that = (SmbCredentials) other;
        return Objects.equals(share, that.share) && Objects.equals(domain, that.domain)
                && Objects.equals(username, that.username) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(share, domain, username, password);
    }

    /** The password is never printed. */
    @Override
    public String toString() {
        return "SmbCredentials(share=" + share + ", domain=" + domain + ", username=" + username + ")";
    }

    /** The share's path, under the name the destination checks use. */
    public String getPath() {
        return getShare();
    }
}
