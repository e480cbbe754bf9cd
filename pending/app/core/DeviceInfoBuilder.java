/*
 * Edits a DeviceInfo message held in the inherited message field: every setter, clear and reset
 * first calls copyOnWrite and then hands the cast message and the value to a static DeviceInfo
 * mutator.
 */
package app.core;

public final class DeviceInfoBuilder extends MessageBuilder2 {

    public DeviceInfoBuilder(ProtoMessageBase message) {
        super(message);
    }

    /**
     * The int argument is stored through setApiLevel.
     */
    public final void setInt(int modulo) {
        copyOnWrite();
        DeviceInfo.setApiLevel((DeviceInfo) this.message, modulo);
    }

    public final void setEnum(int value) {
        copyOnWrite();
        DeviceInfo.setType((DeviceInfo) this.message, value);
    }

    public final void setLong(long timestamp) {
        copyOnWrite();
        DeviceInfo.setTimestamp((DeviceInfo) this.message, timestamp);
    }

    public final void clear() {
        copyOnWrite();
        DeviceInfo.clearFields((DeviceInfo) this.message);
    }

    /**
     * The string argument is stored through setHardware.
     */
    public final void setString(String appName) {
        copyOnWrite();
        DeviceInfo.setHardware((DeviceInfo) this.message, appName);
    }

    public final void reset() {
        copyOnWrite();
        DeviceInfo.resetFields((DeviceInfo) this.message);
    }
}
