/*
 * Runs one guide-screen action chosen by kind, from showing the group sheet to reloading, sorting
 * or navigating, and returns Unit so it fits ResultTask.
 */
package app.core;

import kotlin.Unit;

public final class DispatchAction implements ResultTask {
	public final int kind;
	public final GuideView owner;

	public DispatchAction(GuideView guideView, int kind) {
		this.kind = kind;
		this.owner = guideView;
	}

	@Override
	public final Object call() {
		switch (this.kind) {
			case 0 -> {this.owner.showGroupSheet();}
			case 1 -> {this.owner.callbacks.reloadChannels();}
			// Custom groups: the groups editor behind the premium CHANNEL_GROUPS gate.
			case 2 -> {new ScreenController2(this.owner.callbacks.mainActivity).handleOperation(SettingsOperation.GROUPS);}
			case 3 -> {this.owner.toggleSearch();}
			case 4 -> {this.owner.callbacks.chooseSort();}
			case 5 -> {this.owner.callbacks.analytics.logEvent("refreshGuide");}
			// Navigates with an empty string as the target.
			case 6 -> {this.owner.callbacks.navigateTo("");}
			case 7 -> {this.owner.callbacks.reloadGuide();}
			// Kinds outside 0 to 7 fall back to the same action as kind 0.
			default -> {this.owner.showGroupSheet();}
		}

		return Unit.INSTANCE;
	}
}
