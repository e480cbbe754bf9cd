/*
 * Writes a chain of compounded responses by handing each one, in order, to the inherited target
 * and then following getNested until it returns null. A ContentException while fetching the next
 * link is rethrown as a DataException. isCompound treats only OplockBreakResponse instances whose
 * header has a non-zero nextCommand as compound.
 */
package app.core;

import java.io.IOException;

public final class CompoundWriter extends BaseMessage {
    @Override
    public final void writeAll(OplockBreakResponse response) throws IOException {
        while (true) {
            PlayerBase highlights = (PlayerBase) target;
            highlights.dispatch(response);
            try {
                // The current response is dispatched before its successor is fetched, so a failing
                // lookup still leaves every earlier response written.
                OplockBreakResponse nestedResponse = response.getNested();
                response = nestedResponse;
                if (nestedResponse == null) {
                    return;
                }
            } catch (ContentException ce) {
                throw new DataException("Missing compounded message data", ce);
            }
        }
    }

    @Override
    public final boolean isCompound(Message2 response) {
        if (!(response instanceof OplockBreakResponse response2)) {
            return false;
        }
        // A nextCommand of 0 marks the last message; any other type returns false above.
        return ((Header) response2.header).nextCommand != 0;
    }

    public CompoundWriter(int i) {
        super(i);
    }
}
