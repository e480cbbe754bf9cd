/*
 * A Runnable that, in mode 0, registers the owner's second object as a receiver for the
 * audio-becoming-noisy broadcast on the owner's first object as Context, and in any other mode
 * unregisters that same receiver.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

/** Registers (mode 0) or unregisters the owner's becoming-noisy receiver. */
public final class NoisyReceiverToggle implements Runnable {
	
	public final int mode;
	
	public final SessionStore3 owner;
	
	public NoisyReceiverToggle(SessionStore3 owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
		
		 @Override
		public void run() {
			if (mode==0) {
				((Context)this.owner.first).registerReceiver(((NoisyAudioReceiver)this.owner.second), new IntentFilter(  AudioManager.ACTION_AUDIO_BECOMING_NOISY));
			} else {
				((Context)this.owner.first).unregisterReceiver(((NoisyAudioReceiver)this.owner.second));
				
			}
		}
}
