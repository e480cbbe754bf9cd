/*
 * Declares no members of its own beyond what ViewSavedState gives.
 */
package app.core;

public final class EmptyContainer extends ViewSavedState {
}
