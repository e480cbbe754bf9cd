package app.core;

/** SQL pieces shared by the guide's queries. */
public final class DialogsKt {

    private DialogsKt() {
    }

    /**
     * An ORDER BY that puts the programmes on air first, then those still to come, then the ones
     * that have ended, each group in the given order. It takes three parameters, each bound to the
     * current time.
     */
    public static String rangeClause(String endColumn, String startColumn, String order) {
        return "ORDER BY CASE WHEN " + startColumn + "<=? AND " + endColumn + ">? THEN 0 WHEN " + startColumn
                + ">? THEN 1 ELSE 2 END," + order;
    }
}
