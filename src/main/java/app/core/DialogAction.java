/*
 * Packs the arguments of one of two constructors into eight shared Object slots plus a context,
 * and records in mode which constructor ran. call casts the slots back to the second constructor's
 * argument types. It then builds a LibraryCoordinator from them, together with a new
 * FavoritesStore.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.text.StringsKt;

// Mode 0 validates the dialog form and submits it; mode 1 builds the library coordinator.
public final class DialogAction implements ResultTask {
        /**
         * The slot names do not describe what mode 1 stores: inputs holds the viewing history and
         * services holds the catalogue service, for example.
         */
        public final Object bindings, formState, dialogState, inputs, services, handler, callback, store;
        public final int mode;
        public final Context context;

    public DialogAction(BooleanHolder submitted, TextView errorText, EditText editName, EditText editUrl, Context context, Wrapper submit, AuthManager tvAuth, Dialog dialog, Converter source) {
            this.mode = 0;
            this.bindings = submitted;
            this.formState = errorText;
            this.dialogState = editName;
            this.inputs = editUrl;
            this.context = context;
            this.services = submit;
            this.handler = tvAuth;
            this.callback = dialog;
            this.store = source;
        }
        /**
         * Arguments are not stored in parameter order: context is assigned before history, so
         * history lands in inputs and favorites in services.
         */
        public DialogAction(SourceRepository provider, AgentSettings loader, ChannelAccess editor, Context context, ViewingHistoryManager history, CatalogueService favorites, RecordingStore recorder, ParentalGate parentalControl, RecordingProvider recording) {
            this.mode = 1;
            this.bindings = provider;
            this.formState = loader;
            this.dialogState = editor;
            this.context = context;
            this.inputs = history;
            this.services = favorites;
            this.handler = recorder;
            this.callback = parentalControl;
            this.store = recording;
        }
        /**
         * Each cast must match the slot the mode-1 constructor filled, so reordering assignments
         * there means changing these casts too.
         */
        public Object call() {
            switch (mode) {
                default -> {
                    var provider = (SourceRepository) bindings;
                    var loader = (AgentSettings) formState;
                    var editor = (ChannelAccess) dialogState;
                    var history = (ViewingHistoryManager) inputs;
                    var favorites = (CatalogueService) services;
                    var recorder = (RecordingStore) handler;
                    var parentalControl = (ParentalGate) callback;
                    var recording = (RecordingProvider) store;
                    // The new FavoritesStore receives the application context rather than the
                    // context that was passed in, and each call creates a fresh store.
                    var applicationContext = context.getApplicationContext();
                    return new LibraryCoordinator(provider, loader, editor, new FavoritesStore(applicationContext, 1), history, favorites, recorder, parentalControl, recording);
                }
            }
        }
}
