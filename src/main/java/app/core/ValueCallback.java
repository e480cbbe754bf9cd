package app.core;

public interface ValueCallback {
    void accept(Object value);
}
