/*
 * Describes one callable function: its name and alias, its text, its parameter schema, whether it
 * is required, and what it returns.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionSpec {
    public final String alias;
    public final String description;
    public final String name;
    public final ToolSchema parameters;
    public final boolean required;
    public final String returns;

    public FunctionSpec(String name, String alias, String description, ToolSchema parameters, boolean required, String returns) {
        // Only description and returns are checked, so name, alias and parameters may be null.
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(returns, "returns");
        this.name = name;
        this.alias = alias;
        this.description = description;
        this.parameters = parameters;
        this.required = required;
        this.returns = returns;
    }
}
