package app.core;

import android.content.Context;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The submit action of the help page's "send log" form (kind 6): the text the viewer wrote about
 * what happened goes with the app's log files to the backend, sent off the main thread
 * (TaskRunner5 kind 2), which tells the viewer how it went. Returns null, so the form closes.
 */
public final class FormAction implements Converter {
    public final int kind;
    public final Context context;
    public final ApiClient api;
    public final LogReport report;

    public FormAction(int kind, Context context, ApiClient api, LogReport report) {
        this.kind = kind;
        this.context = context;
        this.api = api;
        this.report = report;
    }

    @Override
    public final Object convert(Object values) {
        List fields = (List) values;
        Intrinsics.checkNotNullParameter(fields, "values");
        String whatHappened = ((String) fields.get(0)).trim();
        UiHandler.executor.execute(new TaskRunner5(report, api, whatHappened, context, 2));
        return null;
    }
}
