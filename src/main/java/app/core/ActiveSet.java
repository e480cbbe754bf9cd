/*
 * Holds one shared, insertion-ordered set; LinkedHashSet itself does no synchronization.
 */
package app.core;

import java.util.LinkedHashSet;

public abstract class ActiveSet {

  public static final LinkedHashSet REGISTRY =
      new LinkedHashSet<>();
}
