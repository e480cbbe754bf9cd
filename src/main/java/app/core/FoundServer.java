package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Value record of a discovered server: its udn, friendly name, location and model, with equality
 * over all four fields in that order.
 */
public final class FoundServer {

    public final String udn;

    public final String friendlyName;

    public final String location;

    public final String model;

    /**
     * The host argument is stored as location, and modelName as model.
     */
    public FoundServer(String udn, String friendlyName, String host, String modelName) {
        // Only friendlyName is checked for null at construction.
        Intrinsics.checkNotNullParameter(friendlyName, "friendlyName");
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.location = host;
        this.model = modelName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FoundServer)) {
            return false;
        }
        FoundServer server = (FoundServer) obj;
        if (!Intrinsics.areEqual(this.udn, server.udn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.friendlyName, server.friendlyName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.location, server.location)) {
            return false;
        }
        return Intrinsics.areEqual(this.model, server.model);
    }

    public final int hashCode() {
        // The hash starts from udn's hash times 31, folds in friendlyName and location through
        // mixHash with factor 31, then adds model's hash. udn and model are dereferenced directly,
        // so hashCode needs both non-null even though the constructor does not check them.
        return this.model.hashCode() + StringBuilders.mixHash(StringBuilders.mixHash(this.udn.hashCode() * 31, 31, this.friendlyName), 31, this.location);
    }

    public final String toString() {
        return CommonUtils.appendAll(CommonUtils.buildLabel("FoundServer(udn=", this.udn, ", friendlyName=", this.friendlyName, ", location="), this.location, ", model=", this.model, ")");
    }
}
