package app.core;

import java.util.List;

/**
 * A WHERE clause ("" for none) and the arguments of its placeholders, in order.
 */
public final class SqlFilter {
    public final String clause;
    public final List args;

    public SqlFilter(String clause, List args) {
        this.clause = clause;
        this.args = args;
    }
}
