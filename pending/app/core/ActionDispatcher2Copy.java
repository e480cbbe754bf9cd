package app.core;

import kotlin.Unit;

/**
 * kotlinx.coroutines' cancel-handler reference that stood in ActionDispatcher2 as kind 24 (only
 * CoroutineExceptionCopy builds it), moved out unchanged; a copy of the library's code that stays
 * out of the build with the other library copies.
 */
final class ActionDispatcher2Copy {
    public final int kind4;
    public final Object target;

    ActionDispatcher2Copy(int kind4, Object target) {
        this.kind4 = kind4;
        this.target = target;
    }

    public final Object convert(Object value) {
        switch (kind4) {
            case 24 -> {
                Throwable error = (Throwable) value;
                ((CancelHandler2) target).handleCancel(error);
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
