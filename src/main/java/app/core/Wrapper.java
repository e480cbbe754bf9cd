/*
 * Mutable serializable holder of one object; toString shows it, or "null".
 */
package app.core;

import java.io.Serializable;

public final class Wrapper implements Serializable
{
	public Object value;

	@Override
	public final String toString()
	{
		return String.valueOf(value);
	}
}
