/*
 * Lists the two compatibility outcomes: compatible or incompatible.
 */
package app.core;

public enum Compatibility{YES,INCOMPATIBLE}
