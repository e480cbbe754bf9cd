package app.core;

import java.util.Objects;

/**
 * A UPnP media server as its device description names it: its unique device name, its friendly
 * and model names, and the control URL and service type of its ContentDirectory.
 */
public final class UpnpDevice {
    public final String udn;
    public final String friendlyName;
    public final String modelName;
    public final String controlPath;
    public final String serviceType;

    public UpnpDevice(String udn, String friendlyName, String modelName, String controlPath, String serviceType) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.controlPath = controlPath;
        this.serviceType = serviceType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UpnpDevice)) {
            return false;
        }
        UpnpDevice device = (UpnpDevice) other;
        return Objects.equals(this.udn, device.udn) && Objects.equals(this.friendlyName, device.friendlyName) && Objects.equals(this.modelName, device.modelName)
                && Objects.equals(this.controlPath, device.controlPath) && Objects.equals(this.serviceType, device.serviceType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.udn, this.friendlyName, this.modelName, this.controlPath, this.serviceType);
    }

    @Override
    public String toString() {
        return "DeviceInfo(udn=" + this.udn + ", friendlyName=" + this.friendlyName + ", modelName=" + this.modelName + ", controlUrl=" + this.controlPath + ", serviceType=" + this.serviceType + ")";
    }
}
