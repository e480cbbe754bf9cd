/*
 * RecyclerView holder that wraps an item view and adds nothing of its own.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

public final class ItemViewHolder extends ViewHolder {
  public ItemViewHolder(View itemView) {
    super(itemView);
  }
}
