package app.core;

import app.core.MultiWrapperCopy.MultiWrapper;

/**
 * Media3 merging-period step that stood in TaskRunner2 as kind 28 (nothing in the app builds it),
 * moved out unchanged; a copy of the library's code that stays out of the build with the other
 * library copies.
 */
final class TaskRunner2Copy {
    public final int kind;
    public final Object target;

    TaskRunner2Copy(int p0, Object p1) {
        this.kind = p0;
        this.target = p1;
    }

    public final void run() {
        switch (kind) {
            case 28:
                ((MultiWrapper) target).finishBuild();
                return;
        }
    }
}
