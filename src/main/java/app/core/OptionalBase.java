/*
 * Abstract serializable holder of a possibly absent value, with a presence test and accessors.
 */
package app.core;

import java.io.Serializable;

public abstract class OptionalBase implements Serializable {

    public abstract boolean isPresent();

    public abstract Object getOrNull();

    public abstract Object getValue();
}
