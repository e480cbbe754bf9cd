/*
 * Opens sections of the personal list. navigate hands a category to the SectionLoader stored in
 * the wrapper's value. close asks the host controller's activity to close the personal list
 * screen.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SectionNavigator {
    public SectionNavigator(PersonalListController personalListController, Wrapper wrapper) {
        this.host = personalListController;
        this.state = wrapper;
    }

    public final void navigate(ContentCategory category) {
        Intrinsics.checkNotNullParameter(category, "section");

        Object controller = this.state.value;
        // The loader is read on each call; if it is still null, Kotlin's uninitialized-property
        // exception naming "controller" is thrown and nothing loads.
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        ((SectionLoader) controller).load(category, 0, false);
    }

    /** The personal list's back button: closes the personal list screen. */
    public final void close() {
        this.host.activity.screen.getLayers().closeScreen("personal:myList");
    }

    public final PersonalListController host;
    public final Wrapper state;
}
