/*
 * Diff callback that treats every pair of items as different, so each submitted list replaces all
 * shown items.
 */
package app.ui.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;

public final class NoOpDiffCallback<T> extends DiffUtil.ItemCallback<T> {
    @Override
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        return false;
    }
}
