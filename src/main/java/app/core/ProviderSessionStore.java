package app.core;

/**
 * The providers' login sessions, one store for the whole app (Backend.sessionStore), so that
 * every provider made for the same account shares one session.
 */
public final class ProviderSessionStore {
    public final AccountSessions sessions = new AccountSessions();
}
