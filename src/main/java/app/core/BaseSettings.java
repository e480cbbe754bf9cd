/*
 * Declares an abstract subtype of AppUtils2 that adds no members of its own.
 */
package app.core;

public abstract class BaseSettings extends AppUtils2 {
}
