/*
 * Empty interface; implementing it only adds this type.
 */
package app.core;

public interface PayloadMarker {
}
