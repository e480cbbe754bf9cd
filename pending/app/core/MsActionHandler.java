/*
 * Wraps a BaseMessage and exposes four actions, each mapped one to one onto the perform method of
 * the same ordinal on MsActionMessage.
 */
package app.core;

/**
 * Builder for {@link MsActionMessage}; each action makes the message mutable before calling it.
 */
public final class MsActionHandler extends BaseArgHandler {
    public final void onFirstAction() {
        // The cast below relies on the wrapped message being an MsActionMessage; any other
        // BaseMessage throws ClassCastException on the first action.
        ensureMutable();
        MsActionMessage actionMsg = (MsActionMessage) this.message;
        actionMsg.performFirst();
    }

    public final void onSecondAction() {
        ensureMutable();
        MsActionMessage actionMsg = (MsActionMessage) this.message;
        actionMsg.performSecond();
    }

    public final void onThirdAction() {
        ensureMutable();
        MsActionMessage actionMsg = (MsActionMessage) this.message;
        actionMsg.performThird();
    }

    public final void onFourthAction() {
        ensureMutable();
        MsActionMessage actionMsg = (MsActionMessage) this.message;
        actionMsg.performFourth();
    }

    public MsActionHandler(BaseMessage message) {
        super(message);
    }
}
