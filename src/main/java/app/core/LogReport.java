package app.core;

/**
 * The device's part of a log sent from the help page. Kind 0 gives the key the backend knows the
 * device by (its public key, as the device report sends it), read when the log is sent; the
 * upload (TaskRunner5 kind 2) reports a key that can't be read.
 */
public final class LogReport implements ResultTask {
    public final int kind;

    public LogReport(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return DeviceKeyStore.INSTANCE.getPublicKeyInfo().publicKey;
    }
}
