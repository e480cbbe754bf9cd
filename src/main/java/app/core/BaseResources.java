/*
 * Abstract Resources base class whose constructor passes null to the one-argument Resources
 * constructor.
 */
package app.core;

import android.content.res.Resources;

public abstract class BaseResources extends Resources {
    protected BaseResources() {
        super(null);
    }
}
