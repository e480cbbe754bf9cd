/*
 * A storage place callback whose kind picks one of two jobs. Kind 0 takes the entered text and
 * turns the first entry into a name. It returns a prompt string when that name is blank, and
 * otherwise starts storage verification and returns null. Any other kind reacts to a removal
 * result. A gone place shows a notice and refreshes; a refused removal shows a sheet with only a
 * close action. A confirmation shows a sheet with remove and cancel actions and lists its
 * consequences. Anything else throws.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PlaceActionHandler implements Converter {

  public final int kind;
  public final StorageController screen;
    public final StoragePlace place;

    public PlaceActionHandler(StorageController storageController, StoragePlace storagePlace, int i) {
        this.kind = i;
        this.screen = storageController;
        this.place = storagePlace;
    }

    @Override
    public final Object convert(Object obj) {
        Object obj2;
        switch (this.kind) {
            case 0:
                List entered = (List) obj;
                Intrinsics.checkNotNullParameter(entered, "entered");
                // Only the first entry is read; an empty list throws IndexOutOfBoundsException.
                String raw = (String) entered.get(0);
                Intrinsics.checkNotNullParameter(raw, "raw");
                // Trims first, then keeps at most 120 characters. For example, "  My Disk  "
                // becomes "My Disk", and a 150-character name keeps its first 120.
                String trimmed = StringsKt.take(StringsKt.trim(raw).toString(), 120);
                boolean z = StringsKt.isBlank(trimmed);
                StorageController controller = this.screen;
                // A blank result counts as no name, so the prompt text is returned instead of
                // verifying.
                if (z) {
                    trimmed = null;
                }
                if (trimmed == null) {
                    obj2 = controller.text(R.string.movies_enter_name);
                } else {
                    StoragePlace place = this.place;
                    // The new name is checked against the place's current destination, with
                    // PlaceCallback mode 0 bound to this controller and place.
                    controller.verifyStorage(place, trimmed, place.getDestination(), null, new DispatchFunction(5), new PlaceCallback(controller, place, 0));
                    obj2 = null;
                }
                return obj2;
            default:
                RemovalResult removal = (RemovalResult) obj;
                StorageController owner = this.screen;
                Intrinsics.checkNotNullParameter(removal, "removal");
                // The place no longer exists, so the user is told and the screen reloads.
                if (removal.equals(GoneAction.INSTANCE)) {
                    owner.notifier.show(owner.text(R.string.storage_place_gone));
                    owner.refresh();
                } else if (removal.equals(RefusedEmpty.INSTANCE)) {
                    StoragePlace place2 = this.place;
                    ActionContext cl = owner.context;
                    String name = place2.getName();
                    String text = owner.text(R.string.common_close);
                    ResultTask closeAction = new ValueSelector(1);
                    List closeItems = CollectionsKt.listOf(new Pair(text, closeAction));
                    DeviceUtils.showSheet(cl, name, closeItems, owner.text(R.string.storage_remove_refused), 0, null, "storage:remove", null, null, null, null, null, null, 8152);
                } else if (removal instanceof ConfirmState) {
                    StoragePlace place3 = this.place;
                    ActionContext cl2 = owner.context;
                    String name2 = owner.text(R.string.storage_remove_title, place3.getName());
                    String text2 = owner.text(R.string.storage_remove);
                    StorageTextFormatter formatter = owner.formatter;

                    // The remove action is bound to PlaceCallback mode 6, while cancel, like close
                    // above, uses ValueSelector(1).
                    Pair removeItem = new Pair(text2, new PlaceCallback(owner, place3, 6));
                    String text3 = owner.text(R.string.main_cancel_84b02d);

                    ResultTask cancelAction = new ValueSelector(1);

                    List itemsMap = CollectionsKt.listOf(
                            new Pair[] {
                                    removeItem,
                                    new Pair(text3, cancelAction)
                            }
                    );

                    // Each consequence becomes one line through the formatter's consequence
                    // method, and the lines are joined with newlines; a limit of -1 means none is
                    // truncated.
                    String consequencesText = CollectionsKt.joinToString(((ConfirmState) removal).consequences, "\n", "", "", -1, "...", new BytesFunction(1, formatter, StorageTextFormatter.class, "consequence", "consequence(Lbg/orbit/tv/storage/PlaceRemoval$Consequence;)Ljava/lang/String;", 0, 0, 6));
                    DeviceUtils.showSheet(cl2, name2, itemsMap, consequencesText, 0, null, "storage:remove", null, null, null, null, 1, null, 7128);
                } else {
                    // Any other removal result is unexpected and ends in FormattedException.
                    throw new FormattedException(false);
                }
                return Unit.INSTANCE;
        }
    }
}
