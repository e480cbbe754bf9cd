package app.core;

/**
 * The fields of one UPnP {@code <device>} element while UpnpDeviceXmlHandler reads it: its UDN,
 * names, the ContentDirectory control URL and service type once found, and the type and control
 * URL of the {@code <service>} element being read. The handler makes a UpnpDevice of it when the
 * device element closes.
 */
public final class UpnpDeviceBuilder {
    public String udn;
    public String friendlyName;
    public String modelName;
    public String contentUrl;
    public String contentServiceType;
    public String serviceType;
    public String controlUrl;
}
