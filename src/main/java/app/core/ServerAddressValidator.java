/*
 * Converts a list of entered form values into an error string, or into another result, in one of
 * two modes fixed by the constructor. Mode 0 validates a media server entry: ProviderUtils checks
 * the fields against the server type, and an accepted user is turned into a new or copied Config.
 * signInServer is then called with the form dialog, and its return value becomes the result. Mode
 * 1 builds an SMB or NFS destination from the entered fields and, if it is valid, passes it to
 * StorageController.verifyStorage and returns null.
 */
package app.core;

import android.app.Dialog;

import bg.orbit.tv.R;

import java.io.Serializable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class ServerAddressValidator implements Converter {
    public final int kind;
    public final Object callback;
    public final Serializable extra;
    public final Object label;
    public final Object listener;
    public final Object parent;
    public final boolean smb;

    /**
     * Mode 0 constructor. parent holds the server type, label an extra string passed to
     * validation, listener the controller, callback the existing config or null, and extra the
     * wrapper holding the form dialog.
     */
    public ServerAddressValidator(ServerType serverType, String str, MediaServerController mediaServerController, boolean z, Config sourceConfig, Wrapper wrapper) {
        this.kind = 0;
        this.parent = serverType;
        this.label = str;
        this.listener = mediaServerController;
        this.smb = z;
        this.callback = sourceConfig;
        this.extra = wrapper;
    }

    @Override
    public final Object convert(Object obj) {
        SourceResult sourceResultCreateSmbSource;
        String password;
        int i = this.kind;
        Serializable serializable = this.extra;
        Object obj5 = this.callback;
        Object obj2 = this.listener;
        Object obj3 = this.label;
        Object obj4 = this.parent;
        boolean z = this.smb;
        String address = null;
        switch (i) {
            case 0:
                MediaServerController mediaServerController = (MediaServerController) obj2;
                Config sourceConfig = (Config) obj5;
                Wrapper wrapper = (Wrapper) serializable;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "values");
                // Indices 0 and 1 are required, and index 2 is optional, becoming "" when absent.
                // With smb set, index 3 holds the typed password, so a shorter list throws
                // IndexOutOfBoundsException.
                String str = (String) list.get(0);
                String str2 = (String) list.get(1);
                String third = 2 < list.size() ? (String) list.get(2) : "";
                ServerType serverType = (ServerType) obj4;
                String str3 = (String) obj3;
                password = "";
                ValidationResult validationResultValidateProviderInput = ProviderUtils.validateProviderInput(serverType, str, str2, third, str3);
                // A refused result returns its message text, which ends the flow before any config
                // is built or sign-in starts.
                if (validationResultValidateProviderInput instanceof RefusedResult) {
                    address = mediaServerController.getString2(((RefusedResult) validationResultValidateProviderInput).message);
                } else {
                    if (!(validationResultValidateProviderInput instanceof AcceptedUser)) {
                        // Any result other than refused or accepted throws FormattedException.
                        throw new FormattedException(false);
                    }
                    AcceptedUser acceptedUser = (AcceptedUser) validationResultValidateProviderInput;
                    if (z) {
                        password = (String) list.get(3);
                        String str5 = acceptedUser.address;
                        Intrinsics.checkNotNullParameter(password, "typed");
                        Intrinsics.checkNotNullParameter(str5, "address");
                        // An empty password reuses the saved one while the server address is unchanged
                        if (password.length() <= 0 && sourceConfig != null) {
                            String address2 = sourceConfig.getAddress();
                            Intrinsics.checkNotNullParameter(address2, "a");
                            Object normalized;
                            try {
                                normalized = ViewHelper.normalizeServerUrl(address2);
                            } catch (Throwable th) {
                                normalized = ResultKt.createFailure(th);
                            }
                            // If normalization throws, the raw address is compared instead, so an
                            // address that cannot be parsed still matches itself.
                            String str6 = (String) (!(normalized instanceof kotlin.Result.Failure) ? normalized : address2);
                            Object normalized2;
                            try {
                                normalized2 = ViewHelper.normalizeServerUrl(str5);
                            } catch (Throwable th2) {
                                normalized2 = ResultKt.createFailure(th2);
                            }
                            // Example: if the saved address and the newly typed one normalize to
                            // the same string, the saved password is kept. If they differ,
                            // password becomes null, and the user is asked to enter it again.
                            if (Intrinsics.areEqual(str6, (String) (!(normalized2 instanceof kotlin.Result.Failure) ? normalized2 : str5))) {
                                password = sourceConfig.getPassword();
                            } else {
                                password = null;
                            }
                        }
                        // Only the smb path can reach this point with null. Entries without smb
                        // keep the empty password.
                        if (password == null) {
                            return mediaServerController.getString2(R.string.media_server_password_again);
                        }
                    }
                    // An existing config is copied with the accepted name, address, username and
                    // password. With no existing config, a new one is built from the server type,
                    // the accepted user and the password.
                    Config sourceConfigUpdated = sourceConfig != null
                            ? Config.copy(sourceConfig, acceptedUser.name, null, acceptedUser.address, null, acceptedUser.username, password, null, null, null, null, null, null, null,
                            null, null, false, 262037) : ProviderUtils.buildSourceConfig(serverType, acceptedUser, password);
                    Object form = wrapper.value;
                    // The form wrapper must be filled before convert runs. An empty wrapper throws
                    // UninitializedPropertyAccessException naming form.
                    if (form == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    // signInServer receives both the updated config and the original, which may be
                    // null, along with the follow-up task, and its return value is what convert
                    // returns.
                    address = mediaServerController.signInServer(sourceConfigUpdated, sourceConfig, (Dialog) form, null, new ActionTask7(mediaServerController, serverType, sourceConfig, acceptedUser, 16));
                }
                return address;
            default:
                StorageController storageController = (StorageController) obj4;
                StoragePlace storagePlace = (StoragePlace) obj3;
                StorageTarget storageTarget = (StorageTarget) obj2;
                Converter converter = (Converter) obj5;
                MediaSourceType mediaSourceType = (MediaSourceType) serializable;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "entered");
                // Mode 1 reads index 0 as the name given to verifyStorage and indices 1 to 3 as
                // the address fields. SMB also reads index 4.
                String str7 = (String) list2.get(1);
                String str8 = (String) list2.get(2);
                String str9 = (String) list2.get(3);
                if (z) {
                    sourceResultCreateSmbSource = MiscUtils.createSmbSource(str7, str8, str9, (String) list2.get(4));
                } else {
                    sourceResultCreateSmbSource = MiscUtils.createNfsSource(str7, str8, str9);
                }
                if (sourceResultCreateSmbSource instanceof ErrorResult) {
                    // An IDS error selects the invalid-ids message. Other errors select the SMB or
                    // NFS address hint, depending on smb.
                    address = storageController.getString(((ErrorResult) sourceResultCreateSmbSource).kind == ErrorReason.IDS ? R.string.logos_invalid_ids
                            : z ? R.string.main_enter_an_smb_address_including_a_share_c82582
                            : R.string.main_enter_an_nfs_export_address_and_non_d1de90);
                } else {
                    if (!(sourceResultCreateSmbSource instanceof ValidDestination)) {
                        throw new FormattedException(false);
                    }
                    // A valid destination starts verifyStorage, and address stays null, so no
                    // error is returned while verification runs.
                    storageController.verifyStorage(storagePlace, (String) list2.get(0), ((ValidDestination) sourceResultCreateSmbSource).destination, storageTarget, converter, new DeferredAction3(storageController, mediaSourceType, storagePlace, storageTarget, converter, list2, 5));
                }
                return address;
        }
    }

    /**
     * Mode 1 constructor. The same fields now hold the storage controller, place, target,
     * follow-up converter and source type.
     */
    public ServerAddressValidator(boolean z, StorageController owner, StoragePlace place, StorageTarget target, Converter callback, MediaSourceType mediaSourceType) {
        this.kind = 1;
        this.smb = z;
        this.parent = owner;
        this.label = place;
        this.listener = target;
        this.callback = callback;
        this.extra = mediaSourceType;
    }
}
