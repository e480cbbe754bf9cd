/*
 * Three file states as constants, with ordinals 0 to 2 in declaration order.
 */
package app.core;

public enum FileStatus {
   NOT_FILE,
   INCOMPLETE,
   EMPTY;
}
