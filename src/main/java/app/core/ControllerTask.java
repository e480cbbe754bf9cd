/*
 * Runs one of two actions on the SectionLoader held in owner.navigator.state.value: kind 0 reloads
 * it, and any other kind asks for the next page. When that value is null, the
 * uninitialized-property exception for "controller" is thrown instead.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerTask implements ResultTask {
    public final int kind;
    public final PersonalMyListScreen owner;

    public ControllerTask(PersonalMyListScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                Object controller = this.owner.navigator.state.value;
                // The call below throws by itself; the throw null after it is never reached.
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                ((SectionLoader)controller).reload();
                return Unit.INSTANCE;
            }
            default: {
                Object value = this.owner.navigator.state.value;
                if (value == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                SectionLoader controller = (SectionLoader)value;
                MyListInventory loadState = controller.loadState;
                // load the next page unless a load is running or nothing is left
                if (!loadState.loading && loadState.hasMore) {
                    int page = loadState.page;
                    // A negative page skips the request; otherwise page 2 leads to load(section,
                    // 3, true).
                    if (page >= 0) {
                        controller.load(loadState.section, page + 1, true);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
