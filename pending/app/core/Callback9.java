/*
 * Contract for something that reports a count and applies itself to a WriteTarget using a
 * ZeroWriter.
 */
package app.core;

public interface Callback9 {

    int getCount();

    void apply(WriteTarget sink, ZeroWriter zeroWriter);
}
