/*
 * RecyclerView view holder whose item view is a single TextView, kept in textView.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.widget.TextView;

public final class TextViewHolder extends ViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
