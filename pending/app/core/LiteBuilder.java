/*
 * Builder over a GeneratedMessageLite whose behaviour all comes from BaseArgHandler.
 */
package app.core;

public final class LiteBuilder extends BaseArgHandler {
    public LiteBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
