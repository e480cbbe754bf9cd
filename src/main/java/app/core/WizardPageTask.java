package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The source wizard's page steps, given the page's ParseStage. Kind 24 checks the fields of the
 * page (SourceFormValidator.findInvalidField) and answers whether it may be left; the first
 * invalid field gets its message and the focus. Kind 25 runs when a page is shown and clears the
 * marks an earlier check left on its fields.
 */
public final class WizardPageTask implements Converter {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public WizardPageTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        ParseStage stage = (ParseStage) value;
        if (kind == 25) {
            LinearLayout page = (LinearLayout) ((Map) third).get(stage);
            for (int i = 0; page != null && i < page.getChildCount(); i++) {
                View child = page.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setError(null);
                }
            }
            return Unit.INSTANCE;
        }
        ServerType sourceKind = (ServerType) first;
        List fields = (List) second;
        LinkedHashMap form = new LinkedHashMap();
        for (Object item : fields) {
            EditText field = (EditText) item;
            String tag = String.valueOf(field.getTag());
            if (tag.startsWith("source:")) {
                form.put(tag.substring("source:".length()), field.getText().toString());
            }
        }
        String invalid = SourceFormValidator.findInvalidField(sourceKind, stage, form);
        if (invalid == null) {
            return Boolean.TRUE;
        }
        for (Object item : fields) {
            EditText field = (EditText) item;
            if (("source:" + invalid).equals(field.getTag())) {
                field.setError(field.getContext().getString(SourceFormValidator.errorMessageFor(invalid)));
                field.requestFocus();
            }
        }
        return Boolean.FALSE;
    }
}
