package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A search field with its clear button: the button shows while the field has text; pressing it
 * empties the field, keeps focus in it and runs onClear.
 */
public final class ClearableSearchField extends LinearLayout {
    public final EditText input;
    public final ActionButton clearButton;
    public Function0 onClear = () -> Unit.INSTANCE;

    public ClearableSearchField(Context context, EditText input) {
        super(context);
        this.input = input;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        clearButton = DeviceUtils.createDefaultChip(context, "\u00d7", new ActionRunner3(2, this));
        addView(clearButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcherAdapter(6, this));
        update();
    }

    public void setOnCleared(Function0 onClear) {
        this.onClear = onClear;
    }

    /** Shows the clear button only while there is text to clear. */
    public void update() {
        clearButton.setVisibility(input.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
