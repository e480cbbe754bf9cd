package app.core;

import kotlin.Unit;

/**
 * kotlinx.coroutines' cancel-handler reference that stood in ActionDispatcher2 as kind 24 (only
 * CoroutineExceptionCopy builds it), moved out unchanged; a copy of the library's code that stays
 * out of the build with the other library copies.
 */
final class ActionDispatcher2Copy {
    public final Object convert(Object value) {
        switch (kind4) {
            case 24 -> {
                Throwable error = (Throwable) value;
                ((CancelHandler2) target).handleCancel(error);
                return Unit.INSTANCE;
            }
        }
    }
}
