package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class PostingExecutor implements Executor {

    /**
     * Mode 0 posts to the main looper and ignores a failed post; mode 1 rejects it.
     */
    public final int mode;
    public final Handler handler;

    public PostingExecutor(Handler handler) {
        this.mode = 1;
        this.handler = handler;
    }

    /**
     * Failed posts on this main-looper executor are dropped without an error.
     */
    public PostingExecutor() {
        this.mode = 0;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0 -> {
                Handler handler = this.handler;
                handler.post(command);
            }
            default -> {
                // Throws NullPointerException on a null command before posting.
                command.getClass();
                Handler handler = this.handler;
                // Handler.post returns false when the looper is quitting, so the command is
                // rejected rather than lost.
                if (!handler.post(command)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(handler);
                    sb.append(" is shutting down");
                    throw new RejectedExecutionException(sb.toString());
                }
            }
        }
    }

}
