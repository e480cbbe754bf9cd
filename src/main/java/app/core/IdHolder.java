package app.core;

public final class IdHolder {
    public final String value;
    public static final String INDEX_KEY;

    static {
        // touches MediaUtil so that it is initialised first
        String info = MediaUtil.INFO;
        // Integer.toString(0, 36) yields "0".
        INDEX_KEY = Integer.toString(0, 36);
    }

    public IdHolder(String value) {
        this.value = value;
    }
}
