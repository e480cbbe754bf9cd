/*
 * Joins the standard List contract with IndexedAccess in one generic interface that adds no
 * members.
 */
package app.core;

import java.util.List;

public interface DocumentList<E> extends List<E>, IndexedAccess {
}
