/*
 * A stateless Serializable singleton, reached through INSTANCE.
 */
package app.core;

import java.io.Serializable;

public final class EmptyValue implements Serializable
{
	public static final EmptyValue INSTANCE = new EmptyValue();
}
