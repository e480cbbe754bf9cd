package app.core;

/** Joins the live edge by seeking three segments behind the end of the local buffer. */
public final class TailJoin implements JoinMode {
    public static final TailJoin INSTANCE = new TailJoin();

    private TailJoin() {
    }

    @Override
    public String toString() {
        return "TailJoin";
    }
}
