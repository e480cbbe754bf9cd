package app.core;

import java.util.List;

/**
 * A path of folder and file names below a recording's folder.
 */
public final class RecordingPath {
    public static final Companion Companion = new Companion();

    private RecordingPath() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Each name must be a plain file name: not blank, ".", ".." and without separators. */
        public final void validate(List path) {
            for (Object segment : path) {
                HttpSession.validateFilename((String) segment);
            }
        }
    }
}
