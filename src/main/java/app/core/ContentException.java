/*
 * A checked exception that carries only a message.
 */
package app.core;

public final class ContentException extends Exception
{
	public ContentException(String s)
	{
		super(s);
	}
}
