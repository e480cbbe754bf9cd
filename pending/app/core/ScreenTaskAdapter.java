/*
 * Adds no behaviour of its own; every call goes to BaseArgHandler.
 */
package app.core;

public final class ScreenTaskAdapter extends BaseArgHandler {
    public ScreenTaskAdapter(BaseMessage baseMessage) {
        super(baseMessage);
    }
}
