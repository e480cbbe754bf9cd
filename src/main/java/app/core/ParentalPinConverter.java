/*
 * Both kinds take the PIN from the first element of the fields list. Kind 0 has the host's
 * ParentalGate verify it and turns a non-success outcome into a localized message. Other kinds
 * check the format and the confirmation, then run the store through ResultUtils.attempt. Each path
 * calls onChanged when its check or attempt succeeds.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import bg.orbit.tv.R;

import java.util.List;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;


/**
 * Checks the current parental PIN (kind 0) or validates and stores a new
 * one (other kinds). Returns the message to show, or null on success.
 */
public final class ParentalPinConverter implements Converter {

    public final int kind;
    public final ParentalHost host;
    public final ResultTask onChanged;

    public ParentalPinConverter(ParentalHost host, ResultTask onChanged, int kind) {
        this.kind = kind;
        this.host = host;
        this.onChanged = onChanged;
    }

    @Override
    public final Object convert(Object obj) {
        Object verifyVerdict;
        switch (kind) {
            case 0:
                List fields = (List) obj;
                Intrinsics.checkNotNullParameter(fields, "fields");
                ParentalGate gate = this.host.gate;

                // The fields list must hold at least one element, or get(0) throws
                // IndexOutOfBoundsException.
                String currentPin = (String) fields.get(0);
                gate.getClass();

                Intrinsics.checkNotNullParameter(currentPin, "pin");
                // requestVerification returns a pair, and only its first element, the outcome, is
                // read here.
                VerifyErrorCode outcome = (VerifyErrorCode) gate.requestVerification(currentPin, true).getFirst();
                if (Intrinsics.areEqual(outcome, VerifySuccess.INSTANCE)) {
                    this.onChanged.call();
                    verifyVerdict = null;
                } else {
                    Context c = this.host.context;
                    Intrinsics.checkNotNullParameter(c, "texts");
                    Intrinsics.checkNotNullParameter(outcome, "verdict");
                    // A Wait outcome yields the plural retry message. For example, 30 seconds
                    // selects the plural form for 30 and inserts 30. Any other non-success outcome
                    // gives the generic invalid-PIN text.
                    if (outcome instanceof Wait) {
                        Resources resources = c.getResources();
                        int seconds = ((Wait) outcome).seconds;
                        verifyVerdict = resources.getQuantityString(R.plurals.parental_retry_seconds, seconds, Integer.valueOf(seconds));
                        Intrinsics.checkNotNullExpressionValue(verifyVerdict, "getQuantityString(...)");
                    } else {
                        verifyVerdict = c.getResources().getString(R.string.parental_invalid);
                        Intrinsics.checkNotNullExpressionValue(verifyVerdict, "getString(...)");
                    }
                }
                return verifyVerdict;
            default:
                List fields2 = (List) obj;
                Intrinsics.checkNotNullParameter(fields2, "fields");
                String newPin = (String) fields2.get(0);
                Intrinsics.checkNotNullParameter(newPin, "pin");
                // matches() needs the whole string to be 4 to 8 ASCII digits. "1234" passes, while
                // "123" or "12a4" fails with the use-digits message.
                if (!Pattern.compile("[0-9]{4,8}").matcher(newPin).matches()) {
                    verifyVerdict = this.host.context.getString(R.string.parental_use_digits);
                } else if (!Intrinsics.areEqual(fields2.get(0), fields2.get(1))) {
                    verifyVerdict = this.host.context.getString(R.string.parental_mismatch);
                } else {
                    // ResultCapture fills the Wrapper during the attempt. Its value is returned
                    // whether or not attempt succeeded, and onChanged runs only when attempt
                    // returns true.
                    Wrapper result = new Wrapper();
                    if (ResultUtils.attempt(this.host.context, new DispatchTask(10, this.host, fields2), new ResultCapture(result, 2))) {
                        this.onChanged.call();
                    }
                    verifyVerdict = result.value;
                }
                return verifyVerdict;
        }
    }
}
