/*
 * Returns a PointF for a given int index, as computed by each implementer.
 */
package app.core;

import android.graphics.PointF;

public interface PointProvider {

    PointF pointAt(int i);
}
