/*
 * An abstract ResponseBase subtype that adds no members.
 */
package app.core;

public abstract class SmbResponse extends ResponseBase {
}
