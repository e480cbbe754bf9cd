/*
 * Controller action that, when executed, sets the volume of the host's player to the float
 * captured at construction.
 */
package app.core;

public final class VolumeAction implements ControllerAction {

	public final MediaItemList host;
	public final float volume;

	public VolumeAction(final MediaItemList host, final float volume) {
		this.host = host;
		this.volume = volume;
	}

	@Override
	public final void execute(final ControllerInfo persister) {
		host.player.volumeControl.setVolume(volume);
	}
}
