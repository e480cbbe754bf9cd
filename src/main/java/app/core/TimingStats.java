/*
 * Seven mutable long fields, each starting at zero, with no methods.
 */
package app.core;

public final class TimingStats {
    public long slot1;
    public long slot2;
    public long slot3;
    public long slot4;
    public long slot5;
    public long slot6;
    public long slot7;
}
