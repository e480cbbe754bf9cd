/*
 * One Converter type serves as several StorageController callbacks, and caseIndex picks which one.
 * Failures show a message, and cases 6 and 7 show one before refreshing. Other results update the
 * controller's settings or pending flag and then either rebuild the form through formFactory or
 * call refresh. Every case returns Unit, except an unknown removal result, which throws. A retry
 * builds a new handler with case 5 to receive its Boolean result.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StorageStateHandler implements Converter {
    /**
     * Values 0 to 8 choose a case; any other value goes to the removal branch and expects a
     * RemovalResult.
     */
    public final int caseIndex;
    public final StorageController owner;

    public StorageStateHandler(StorageController element, int index) {
        this.caseIndex = index;
        this.owner = element;
    }

    @Override
    public final Object convert(Object obj) {
        int i = this.caseIndex;
        StorageController controller = this.owner;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            // A failed read shows the unreadable message; checkNotNullParameter throws on null
            // input here and in the other cases that use it.
            case 0:
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                controller.notifier.show(controller.text(R.string.storage_unreadable));
                return unit;
            case 1:
                Overview read = (Overview) obj;
                Intrinsics.checkNotNullParameter(read, "read");
                controller.pending = false;
                Overview prev = controller.settings;
                controller.settings = read;
                // The first read always rebuilds the form. Later reads rebuild it only when the
                // Overview mapped with the free formatter differs from the previous one.
                if (prev != null) {
                    BytesFunction bytes = new BytesFunction(1, controller, StorageController.class, "free", "free(J)Ljava/lang/String;", 0, 0, 5);
                    if (Overview.mapOverview(bytes, prev).equals(Overview.mapOverview(bytes, read))) {
                        return unit;
                    }
                }
                controller.formFactory.call();
                return unit;
            case 2:
                Throwable retryError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(retryError, "it");
                // A failure starts the work again through runAsync, and its Boolean result goes to
                // case 5.
                controller.runAsync(new StorageDialogSupplier(controller, 1), new StorageStateHandler(controller, 5), new DispatchFunction(6));
                return unit;
            case 3:
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "it");
                controller.notifier.show(ErrorMessages.getErrorMessage(controller.context, error));
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter((StoragePlace) obj, "it");
                controller.refresh();
                return unit;
            case 5:
                boolean z = ((Boolean) obj).booleanValue();
                // The form is rebuilt only when the pending flag actually changes, so repeated
                // equal values cost nothing.
                if (z != controller.pending) {
                    controller.pending = z;
                    controller.formFactory.call();
                }
                return unit;
            case 6:
                controller.notifier.show(controller.text(R.string.storage_started_again));
                controller.refresh();
                return unit;
            case 7:
                controller.notifier.show(controller.text(R.string.storage_restored_earlier));
                controller.refresh();
                return unit;
            case 8:
                Intrinsics.checkNotNullParameter((Unit) obj, "it");
                controller.refresh();
                return unit;
            default:
                // Each known removal result shows its message and then refreshes.
                RemovalResult removal = (RemovalResult) obj;
                Intrinsics.checkNotNullParameter(removal, "removal");
                if (removal instanceof ConfirmState) {
                    controller.notifier.show(controller.text(R.string.storage_removed));
                } else if (removal.equals(RefusedEmpty.INSTANCE)) {
                    controller.notifier.show(controller.text(R.string.storage_remove_refused));
                } else if (removal.equals(GoneAction.INSTANCE)) {
                    controller.notifier.show(controller.text(R.string.storage_place_gone));
                } else {
                    // Any other removal result throws, and refresh is not reached.
                    throw new FormattedException(false);
                }
                controller.refresh();
                return unit;
        }
    }
}
