/*
 * Single-method interface that folds a List into one Object result.
 */
package app.core;

import java.util.List;

public interface Reducer {
  Object reduce(List list);
}
