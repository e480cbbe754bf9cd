package app.core;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * ActionTask2's kinds 14, 15 and 16, which no code in the app creates (no ActionTask2 function
 * reference with these kinds anywhere): they read SearchActions.app as a session with player, shell
 * and close(), which the app's SessionSync does not have, so they cannot compile and nothing could
 * run them. Kept here as written, out of the build.
 * Kinds 4, 17 and 18 are created nowhere either; they read ProgrammeBrowseView and SearchScreen
 * members those Kotlin classes keep private or lack (update, hideKeyboard, resultsScroll...).
 */
final class ActionTask2Unreached {
    Object receiver;

    final Object call(int kind) {
        switch (kind) {
            case 14:
                ((SearchActions) this.receiver).app.player.base.skipFully();
                return Unit.INSTANCE;
            case 15:
                ((LayerHost) ((SearchActions) this.receiver).app.shell.resolve()).dismissIfTop("search:global");
                return Unit.INSTANCE;
            case 16:
                ((SearchActions) this.receiver).app.close();
                return Unit.INSTANCE;
            case 4:
                ((ProgrammeBrowseView) this.receiver).update();
                return Unit.INSTANCE;
            case 17:
                // The keyboard is hidden before the search runs with the query text as it stands.
                // A null query view fails under "query".
                SearchScreen searchScreen = (SearchScreen) this.receiver;
                searchScreen.hideKeyboard();
                SearchActions channelLookup2 = searchScreen.actions;
                EditText editText = searchScreen.query;
                if (editText != null) {
                    channelLookup2.search(editText.getText().toString());
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("query");
                throw null;
            case 18:
                SearchScreen searchScreen2 = (SearchScreen) this.receiver;
                // Acts only in DPAD layout. A missing container, programme panel or heading makes
                // this a silent no-op. A scroll view that goes null midway fails under "scroll".
                if (ViewHelper.currentUiLayout(searchScreen2.activity).mode == InputMode.DPAD && searchScreen2.resultsScroll != null) {
                    View container = searchScreen2.resultsContainer;
                    if (container != null) {
                        ProgrammeSearchPanel programmeList = searchScreen2.programmeList;
                        if (programmeList != null) {
                            View viewWithTag = container.findViewWithTag("search:heading:PROGRAMMES");
                            if (viewWithTag != null) {
                                ScrollView scrollView = searchScreen2.resultsScroll;
                                if (scrollView != null) {
                                    scrollView.scrollTo(0, viewWithTag.getTop());
                                    ScrollView scrollView2 = searchScreen2.resultsScroll;
                                    if (scrollView2 != null) {
                                        // Posted rather than run directly, so the follow-up runs
                                        // on a later turn of the UI message loop, after scrollTo.
                                        scrollView2.post(new TaskRunnable(19, searchScreen2, programmeList));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                                    throw null;
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
        return null;
    }
}
