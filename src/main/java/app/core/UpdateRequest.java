package app.core;

/**
 * Fills the body of the backend's update calls: the update check sends the running version code
 * and the device's ABI; the report sends the offered version code and what became of it.
 */
public final class UpdateRequest implements Converter {
    public final int kind;
    public final long versionCode;
    public final String value;

    /** The update check. */
    public UpdateRequest(long versionCode, String abi) {
        this(versionCode, abi, 0);
    }

    /** Kind 2: the report of an offered update's outcome. */
    public UpdateRequest(long versionCode, String value, int kind) {
        this.kind = kind;
        this.versionCode = versionCode;
        this.value = value;
    }

    @Override
    public Object convert(Object body) {
        JsonObject json = (JsonObject) body;
        json.addProperty("version_code", Long.valueOf(this.versionCode));
        json.addProperty(this.kind == 0 ? "abi" : "outcome", this.value);
        return kotlin.Unit.INSTANCE;
    }
}
