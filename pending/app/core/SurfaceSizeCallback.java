/*
 * One callback object that serves four interfaces around a target width and height. target is cast
 * to whatever each use needs: a MIME string when scoring codecs, and a ControllerConnectionTask in
 * the other three methods.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.util.Size;

import java.util.List;

public final class SurfaceSizeCallback implements CodecFilter, ControllerNotifier, ActionConsumer, SizeListener {
	public final Object target;
	public final int width;
	public final int height;

	public SurfaceSizeCallback(Object target, int width, int height) {
		this.target = target;
		this.width = width;
		this.height = height;
	}

	@Override
	public int score(MediaCodecInfo codec) {
		String mime = (String) this.target;
		Size match = CodecUtils.findSize(codec, mime, this.width, this.height);
		// The score is the pixel-area gap to the size CodecUtils finds, or MAX_VALUE when it finds
		// none. For example, 1920x1080 against a 1280x720 match scores 2073600 - 921600 = 1152000.
		return match == null ? Integer.MAX_VALUE : Math.abs((this.width * this.height) - (match.getWidth() * match.getHeight()));
	}

	@Override
	public void accept(Object player) {
		ControllerConnectionTask task = (ControllerConnectionTask) this.target;
		// Throws when the component is missing.
		task.componentSupplier.get().getClass();
		ManagedSurfaceHolder holder = task.surfaceHolder;
		// With no surface holder there is nothing to resize, but the component check above has
		// already run.
		if (holder != null) {
			holder.setFixedSize(this.width, this.height);
		}
	}

	@Override
	public void applySizeWithList(ActionTarget player, ControllerInfo track, List selected) {
		ControllerConnectionTask task = (ControllerConnectionTask) target;
		// Width and height each go through resolveDimension with the same track and player before
		// they are applied together with the selection list.
		int finalWidth = task.resolveDimension(track, player, this.width);
		int finalHeight = task.resolveDimension(track, player, this.height);
		player.setSizeAndList(finalWidth, finalHeight, selected);
	}

	@Override
	public void applySize(ActionTarget player, ControllerInfo track) {
		ControllerConnectionTask task = (ControllerConnectionTask) target;
		int finalWidth = task.resolveDimension(track, player, this.width);
		int finalHeight = task.resolveDimension(track, player, this.height);
		player.setSize(finalWidth, finalHeight);
	}
}
