/*
 * Abstract base joining ServiceListener with Android's ServiceConnection; it adds no members.
 */
package app.core;

import android.content.ServiceConnection;

public abstract class BoundServiceConnection implements ServiceListener, ServiceConnection {
}
