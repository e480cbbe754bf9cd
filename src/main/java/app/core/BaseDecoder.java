/*
 * Abstract subclass of AppUtils2 that adds no members or behavior.
 */
package app.core;

public abstract class BaseDecoder extends AppUtils2 {
}
