/*
 * Declares the events a playback service reports to a listener, most of them keyed by an integer
 * session id: connection, start and stop, added or removed items, track and surface changes,
 * errors and progress. Every method except onConnected may throw RemoteException, so callers must
 * handle a failed delivery.
 */
package app.core;

import android.os.RemoteException;

public interface ServiceCallback {

	void onStopped(int sessionId) throws RemoteException;

	void onConnected();

	void onPlaybackStarted(int sessionId, SessionState media, CommandPolicy player, boolean haveSubs, boolean haveBookmarks) throws RemoteException;

	void onItemAdded(int sessionId, ResultCode2 item) throws RemoteException;

	void onItemRemoved(int sessionId, SessionCommand s) throws RemoteException;

	void onTrackChanged(int sessionId, MediaEntry media, boolean hasNext, boolean hasPrev, int index) throws RemoteException;

	void onSurfaceChanged(int sessionId, CommandPolicy player) throws RemoteException;

	void onError(int sessionId, ErrorReport error) throws RemoteException;

	void onProgressChanged(int sessionId, int positionSec, int durationSec) throws RemoteException;
}
