package app.core;

import app.core.ZC;

public interface StreamResolver {
    /**
     * Interface fields are implicitly public, static and final, so every implementation shares
     * this one instance.
     */
    DummyDrmSupport DEFAULT = new DummyDrmSupport(25);

    Parser getInfo(ZC downloadRequest);

    boolean isSupported(ZC downloadRequest);

    int getPriority(ZC downloadRequest);
}
