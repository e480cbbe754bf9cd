/*
 * Forwards stored playback details to a PlayerEventListener: accept2 reports code as a device
 * volume change, then reports a position discontinuity from first to second with the same code.
 */
package app.core;

public final class ConfigApplier implements ValueCallback {
	public final int variant;
	public final int code;
	public final Step first;
	public final Step second;

	@Override
	public void accept2(Object object) {
		int variant = this.variant;
		// Throws ClassCastException if the argument is not a PlayerEventListener.
		PlayerEventListener mark = (PlayerEventListener) object;
		switch (variant) {
			case 0: {
				int code = this.code;
				mark.onDeviceVolumeChanged(code);
				mark.onPositionDiscontinuity(this.first, this.second, code);
				return;
			}
			default: {
				int code = this.code;
				mark.onDeviceVolumeChanged(code);
				mark.onPositionDiscontinuity(this.first, this.second, code);
				return;
			}
		}
	}

	public ConfigApplier(int code, Step first, Step second, int variant) {
		this.variant = variant;
		this.code = code;
		this.first = first;
		this.second = second;
	}

}
