/*
 * ResultTask that defers one BackupManager call on a destination and an item list. Kind 0 runs a
 * backup, kind 1 prompts for a restore password, and any other kind prompts to create a password.
 * Each call returns Unit.
 */
package app.core;

import java.util.List;
import kotlin.Unit;

public final class DeferredAction implements ResultTask {

	public final int kind;
	public final BackupManager owner;
	public final RecordingDestination item;
	public final List items;

	public DeferredAction(final BackupManager owner, final RecordingDestination item, final List items, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.item = item;
		this.items = items;
	}

	@Override
	public final Object call() {
		// Any kind other than 0 or 1, including a negative one, falls through to the
		// create-password prompt.
		switch (kind) {
			case 0:
				return invokeBackup();
			case 1:
				return invokeRestorePrompt();
			default:
				return invokeCreatePrompt();
		}
	}

	public final Unit invokeBackup() {
		owner.runBackup(item, items, false, null);
		return Unit.INSTANCE;
	}

	public final Unit invokeRestorePrompt() {
		owner.promptRestorePassword(item, items);
		return Unit.INSTANCE;
	}

	public final Unit invokeCreatePrompt() {
		owner.promptCreatePassword(item, items);
		return Unit.INSTANCE;
	}
}
