/*
 * Three-valued enum whose constants TOP, COVERED and OUTSIDE classify a view's coverage.
 */
package app.core;

public enum ViewCoverage {
    TOP,
    COVERED,
    OUTSIDE
}
