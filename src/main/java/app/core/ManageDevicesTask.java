package app.core;

import android.content.Context;
import bg.orbit.tv.R;

/**
 * The signed-in account's web pages: kind 0 the account's devices, 1 the account itself, any
 * other kind the privacy policy.
 */
public final class ManageDevicesTask implements ResultTask {
    public final Context context;
    public final int kind;

    public ManageDevicesTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object call() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                ResultUtils.openUrl(context, context.getString(R.string.account_manage_devices), "", "https://tvapp.example/devices");
                break;
            case 1:
                ResultUtils.openUrl(context, context.getString(R.string.account_manage_account), "", "https://tvapp.example/account");
                break;
            default:
                ResultUtils.openUrl(context, context.getString(R.string.account_privacy), "", "https://tvapp.example/privacy");
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
