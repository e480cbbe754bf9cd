/*
 * Abstract base that is a PlayerBase built with 0 and a ResultHandler2.
 */
package app.core;

public abstract class BaseHandler extends PlayerBase implements ResultHandler2 {
    protected BaseHandler() {
        super(0);
    }
}
