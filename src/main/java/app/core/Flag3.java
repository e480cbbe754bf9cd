/*
 * An immutable holder for one boolean, set once in the constructor.
 */
package app.core;

public final class Flag3
{
    public final boolean value;

    public Flag3( final boolean format )
    {
        this.value = format;
    }
}
