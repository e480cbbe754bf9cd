/*
 * Runs one step of an account flow: step 0 runs step 1 in the background with two StateCallback2
 * handlers tied to the popup's deadline, step 1 saves a new Account, and any other step returns
 * the account list.
 */
package app.core;

import kotlin.Unit;

public final class StepCallable implements ResultTask {
	public final AccountDialogController owner;
	public final int step;


	@Override
	public Object call() {

		AccountDialogController controller;

		switch(this.step) {
			case 0:
				controller = this.owner;
				// Throws ClassCastException if retry is not a RetryDeadline.
				RetryDeadline retry = (RetryDeadline) controller.popup.retry;

				long deadline_ = retry.timeoutDeadline;
				controller.background.runAsync(new StepCallable(controller, 1), new StateCallback2(controller, deadline_, 1), new StateCallback2(controller, deadline_, 2));

				return Unit.INSTANCE;

			case 1:

				controller = this.owner;
				Account tmp = new Account(31, null, null, null);
				controller.accounts.save(tmp);

				return Unit.INSTANCE;

			default:
				return this.owner.accounts.list();
		}
	}


	public StepCallable(AccountDialogController owner, int step) {
		this.step = step;
		this.owner = owner;
	}
}
