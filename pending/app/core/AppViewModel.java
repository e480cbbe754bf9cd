/*
 * Declares an empty subclass of androidx.lifecycle.b that adds no members.
 */
package app.core;

public class AppViewModel extends androidx.lifecycle.b {}
