/*
 * Turns the result of a storage check into a menu, which showPlaceMenu shows for the target place
 * and tag. Kind 0 takes an AccessMode and shows a read-write or read-only message. Any other kind
 * takes a Throwable and picks an error message. Both branches return Unit.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class StorageCheckCallback implements Converter {
    public final int kind;
    public final StorageController owner;
    public final StoragePlace target;
    public final String tag;

    public StorageCheckCallback(StorageController storageController, StoragePlace storagePlace, String str, int i) {
        this.kind = i;
        this.owner = storageController;
        this.target = storagePlace;
        this.tag = str;
    }

    @Override
    public final Object convert(Object obj) {
        int messageId;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.tag;
        StoragePlace storagePlace = this.target;
        StorageController storageController = this.owner;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((AccessMode) obj, "access");
                // Only AccessMode.READ_WRITE gives the read-write message; every other mode shows
                // the read-only one.
                storageController.showPlaceMenu(storagePlace, str, storageController.formatter.getString(((AccessMode) obj) == AccessMode.READ_WRITE ? R.string.storage_check_read_write : R.string.storage_check_read_only));
                return unit;
            default:
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                // PlaceGoneException is checked before the error code is read. A code other than
                // the three listed falls back to the not-writable message.
                messageId = error instanceof PlaceGoneException ? R.string.storage_place_gone : switch (AppInitializer.errorCode(error)) {
                    case "login_refused":
                        yield R.string.storage_share_login_refused;
                    case "unreachable":
                        yield R.string.provider_record_network_folder_unavailable;
                    case "write_denied":
                        yield R.string.provider_record_write_denied;
                    default:
                        yield R.string.main_network_folder_is_not_writable_check_the_73aaa1;
                };
                storageController.showPlaceMenu(storagePlace, str, storageController.text(messageId));
                return unit;
        }
    }
}
