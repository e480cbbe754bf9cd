/*
 * Holds one shared FieldSizer, built once at class load.
 */
package app.core;

public abstract class ProtoSchemas {
	public static final FieldSizer sizer;

	static {
		sizer = new FieldSizer(FieldType.STRING, FieldType.MESSAGE, SchemaFactory.getInstance());
	}
}
