/*
 * Declares a subclass of BaseDetector that adds no members or behaviour of its own.
 */
package app.core;

public class DefaultLayer extends BaseDetector {
}
