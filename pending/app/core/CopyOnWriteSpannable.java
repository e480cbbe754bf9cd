/*
 * Wraps a Spannable so that reads always go to the current delegate, while the first setSpan or
 * removeSpan first calls copyIfNeeded. That call may swap the delegate for a SpannableString copy,
 * so later span edits touch the copy instead of the text passed in. Whether it copies depends on a
 * check object chosen by SDK level. The copied flag makes that decision run once per wrapper.
 * chars and codePoints build their streams from SystemHelpers over whichever delegate is current.
 */
package app.core;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.stream.IntStream$Wrapper;

import java.util.stream.IntStream;

public final class CopyOnWriteSpannable implements Spannable {

    /**
     * Starts as the caller's Spannable and is replaced at most once, by the copy made in
     * copyIfNeeded.
     */
    public Spannable spannable;

    /**
     * Turns true on the first mutation even when no copy is made, so the check never runs again.
     */
    public boolean copied = false;

    public CopyOnWriteSpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public final void copyIfNeeded() {
        Spannable spannable = this.spannable;
        // Copy at most once, and only when the check accepts the text
        if (!copied) {
            // Below SDK 28 a PlatformServices check is used, otherwise a SpanCheckLegacy one, both
            // built with 29.
            PlatformServices predicate =
                    Build.VERSION.SDK_INT < 28
                    ? new PlatformServices(29)
                    : new SpanCheckLegacy(29);
            if (predicate.accepts(spannable)) {
                this.spannable = new SpannableString(spannable);
            }
        }

        // This is set outside the if, so a rejected check also ends further attempts and later
        // edits go straight to the original.
        copied = true;
    }

    // CharSequence

    @Override
    public final char charAt(int index) {
        return spannable.charAt(index);
    }

    @Override
    public IntStream chars() {
        return IntStream$Wrapper.convert(charsStream());
    }

    @Override
    public IntStream codePoints() {
        return IntStream$Wrapper.convert(codePointsStream());
    }

    @Override
    public final int length() {
        return spannable.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return spannable.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return spannable.toString();
    }

    // Spanned

    @Override
    public final int getSpanEnd(Object obj) {
        return spannable.getSpanEnd(obj);
    }

    @Override
    public final int getSpanFlags(Object obj) {
        return spannable.getSpanFlags(obj);
    }

    @Override
    public final int getSpanStart(Object obj) {
        return spannable.getSpanStart(obj);
    }

    @Override
    public final Object[] getSpans(int start, int end, Class type) {
        return spannable.getSpans(start, end, type);
    }

    @Override
    public final int nextSpanTransition(int start, int limit, Class type) {
        return spannable.nextSpanTransition(start, limit, type);
    }

    // Spannable

    @Override
    public final void removeSpan(Object obj) {
        // The copy decision must come before the edit, or the first removal would change the
        // caller's original text.
        copyIfNeeded();
        spannable.removeSpan(obj);
    }

    @Override
    public final void setSpan(Object what, int start, int end, int flags) {
        // Same order as removeSpan, so a span set before any copy cannot leak into the original.
        copyIfNeeded();
        spannable.setSpan(what, start, end, flags);
    }

    // Backported streams behind chars() and codePoints()

    public final java.util.stream.IntStream charsStream() {
        return SystemHelpers.chars(spannable);
    }

    public final java.util.stream.IntStream codePointsStream() {
        return SystemHelpers.codePoints(spannable);
    }
}
