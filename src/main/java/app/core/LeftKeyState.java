package app.core;

/**
 * The guide's LEFT key hold: lock is set by the first press, min once the hold has opened the
 * groups, and max records whether the press began outside the embedded guide.
 */
public final class LeftKeyState {
    public boolean lock;
    public boolean min;
    public boolean max;
}
