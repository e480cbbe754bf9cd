/*
 * Abstract subclass of BaseResources that adds no members of its own.
 */
package app.core;

public abstract class BaseResult extends BaseResources {
}
