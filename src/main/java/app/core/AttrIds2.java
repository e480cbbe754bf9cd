/*
 * Holds a one-element attribute array containing the defStyleAttr resource id.
 */
package app.core;

import bg.orbit.tv.R;

public abstract class AttrIds2 {
    public static final int[] styleAttrs = {R.attr.defStyleAttr};
}
