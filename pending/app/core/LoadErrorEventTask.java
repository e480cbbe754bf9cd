package app.core;

import android.util.Pair;

import java.io.IOException;

/**
 * Media3 analytics' load-error event (mode 0), as it stood in MovieFoldersLoad: a copy of the
 * library's code that stays out of the build with the other Media3 copies.
 */
public final class LoadErrorEventTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final boolean flag;
    public final Object pair;
    public final Object result;
    public final Object fileCollection;
    public final Object abortFlag;

    public LoadErrorEventTask(RendererBinding rendererBinding, Pair pair, SourceInfo2 sourceInfo2, ProbeResult probeResult, IOException iOException, boolean z) {
        this.mode = 0;
        this.owner = rendererBinding;
        this.flag = z;
        this.pair = pair;
        this.result = sourceInfo2;
        this.fileCollection = probeResult;
        this.abortFlag = iOException;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RendererBinding rendererBinding = (RendererBinding) this.owner;
                // The pair must hold an Integer first and a PlaybackPosition second, or the casts
                // throw.
                Pair pair = (Pair) this.pair;
                ((Transport2) rendererBinding.sink.transport).send((Integer) pair.first, (PlaybackPosition) pair.second, (SourceInfo2) this.result, (ProbeResult) this.fileCollection, (IOException) this.abortFlag, this.flag);
                return;
        }
    }
}
