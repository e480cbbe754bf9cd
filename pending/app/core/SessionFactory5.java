/*
 * A session that can create further sessions from a context chain and options.
 */
package app.core;

public interface SessionFactory5 extends Session {
    Session createSession(ContextChain contextChain, int i, SessionOptions options);
}
