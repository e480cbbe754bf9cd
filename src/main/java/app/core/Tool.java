package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * One agent tool: its name, the permission it needs, whether it only reads, its description, the
 * schema of its arguments, and the web route and HTTP method it runs through (an empty route means
 * the tool is answered locally).
 */
public final class Tool {
    public final String name;
    public final String permission;
    public final boolean readOnly;
    public final String description;
    public final ToolSchema schema;
    /** The same schema, under the name the tool listing reads. */
    public final ToolSchema parameters;
    public final String path;
    public final String method;

    public Tool(String name, String permission, boolean readOnly, String description, ToolSchema schema, String path, String method) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.permission = permission;
        this.readOnly = readOnly;
        this.description = description;
        this.schema = schema;
        this.parameters = schema;
        this.path = path;
        this.method = method;
    }

    /**
     * A tool the agent tool router answers itself (empty route; GET for reads, POST for writes).
     * Its definition names no permission, so it takes the stricter reading: agent_settings, the
     * full permission.
     */
    public Tool(String name, boolean readOnly, String description, ToolSchema schema) {
        this(name, "agent_settings", readOnly, description, schema, "", readOnly ? "GET" : "POST");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tool)) {
            return false;
        }
        Tool tool = (Tool) other;
        return name.equals(tool.name) && Intrinsics.areEqual(permission, tool.permission) && readOnly == tool.readOnly
                && Intrinsics.areEqual(description, tool.description) && Intrinsics.areEqual(schema, tool.schema)
                && Intrinsics.areEqual(path, tool.path) && Intrinsics.areEqual(method, tool.method);
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        result = result * 31 + (permission == null ? 0 : permission.hashCode());
        result = result * 31 + (readOnly ? 1 : 0);
        result = result * 31 + (description == null ? 0 : description.hashCode());
        result = result * 31 + (schema == null ? 0 : schema.hashCode());
        result = result * 31 + (path == null ? 0 : path.hashCode());
        return result * 31 + (method == null ? 0 : method.hashCode());
    }

    @Override
    public final String toString() {
        return "Operation(name=" + name + ", permission=" + permission + ", readOnly=" + readOnly + ", description="
                + description + ", schema=" + schema + ", path=" + path + ", method=" + method + ")";
    }
}
