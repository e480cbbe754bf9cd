package app.core;

public abstract class HashPatterns {
    /**
     * Exactly 64 lowercase hex characters; uppercase A–F are outside the class.
     */
    public static final Abi hashPattern = new Abi("[0-9a-f]{64}");
}
