/*
 * Fills a JSON builder for a device request in one of two modes, fixed by which constructor was
 * used. Mode 0 adds the device key, app version, model, OS value and stack. Mode 1 adds the email
 * and a nested device object from the API client.
 */
package app.core;

import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceReportRequest implements Converter {
    public final int mode;
    public final ApiClient deviceSource;
    public final Token deviceInfo;
    public final String identifier;

    /**
     * This constructor selects mode 1, and identifier holds the email.
     */
    public DeviceReportRequest(String email, ApiClient deviceSource, Token deviceInfo) {
        this.mode = 1;
        this.identifier = email;
        this.deviceSource = deviceSource;
        this.deviceInfo = deviceInfo;
    }

    /**
     * This constructor selects mode 0, and identifier holds the stack text.
     */
    public DeviceReportRequest(ApiClient deviceSource, Token deviceInfo, String stack) {
        this.mode = 0;
        this.deviceSource = deviceSource;
        this.deviceInfo = deviceInfo;
        this.identifier = stack;
    }

    @Override
    public final Object convert(Object object) {
        int mode = this.mode;
        JsonObject jsonObjectBuilder = (JsonObject)object;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(jsonObjectBuilder, "$this$execute");
                ((DeviceIdentityStore)this.deviceSource.store).getClass();
                jsonObjectBuilder.addString("device_key", DeviceKeyStore.INSTANCE.getPublicKeyInfo().publicKey);
                jsonObjectBuilder.addString("app_version", "0.3.54");
                jsonObjectBuilder.addString("model", Build.MODEL);
                jsonObjectBuilder.addString("os", this.deviceInfo.value);
                jsonObjectBuilder.addString("stack", this.identifier);
                break;
            }
            // Mode 1, and any mode other than 0, takes this branch.
            default: {
                Intrinsics.checkNotNullParameter(jsonObjectBuilder, "$this$execute");
                jsonObjectBuilder.addString("email", this.identifier);
                jsonObjectBuilder.add("device", this.deviceSource.buildDeviceJson(this.deviceInfo));
                break;
            }
        }
        // Both modes fill the builder in place and always return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
