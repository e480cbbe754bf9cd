package app.core

/*
 * The agent tool router's tool definitions. ToolRegistry lists them among its Tools, so a
 * definition is a Tool; the router builds them through ToolFactory.
 */

/** An agent tool, under the name the tool router uses. */
typealias AgentToolDefinition = Tool

/**
 * Builds the agent tool router's tools. The router answers them itself, so the route is empty.
 * `kind` is the int the router creates the factory with; no member reads it.
 */
class ToolFactory(@JvmField val kind: Int) {
    /**
     * A tool whose schema lists `params` in order; every parameter is required except those named
     * in `optional` (null: none). The router's definitions give no read-only flag and no
     * permission, so each tool takes the stricter reading: not read-only (POST) and the full
     * permission, agent_settings.
     */
    fun tool(
        name: String,
        description: String,
        vararg params: Pair<String, ValidatorBase>,
        optional: Set<String>? = null,
    ): Tool = Tool(name, false, description, PlatformServices.buildObjectSchema(name, params, optional ?: emptySet<String>(), emptySet<String>()))
}

/** An object schema with every field required, as PlatformServices.schemaOf builds it. */
fun objectSchema(name: String, vararg fields: Pair<String, ValidatorBase>): ToolSchema =
    PlatformServices.buildObjectSchemaWithDefaults(name, fields, null, 12)

/** The same tool with another schema. */
fun Tool.copy(schema: ToolSchema = this.schema): Tool = Tool(name, permission, readOnly, description, schema, path, method)
