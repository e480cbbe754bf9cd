package app.core;

/**
 * Where the account stands: signed out (DefaultHolder), waiting for a device link
 * (PendingLinkState) or signed in (SignedIn). AuthManager hands it to its listeners.
 */
public abstract class AuthState {
}
