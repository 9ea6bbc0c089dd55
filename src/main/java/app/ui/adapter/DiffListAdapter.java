package app.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.ui.adapter.diff.NoOpDiffCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

/**
 * Base [ListAdapter] whose diff callback defaults to [NoOpDiffCallback].
 *
 * Items are shown in a [BindingViewHolder].
 */
public abstract class DiffListAdapter<DataType, HolderType extends BindingViewHolder>
        extends ListAdapter<DataType, HolderType> {

    public DiffListAdapter(DiffUtil.ItemCallback<DataType> diffCallback) {
        super(diffCallback);
    }

    /** Uses [NoOpDiffCallback], the default diff callback. */
    public DiffListAdapter() {
        this(new NoOpDiffCallback<DataType>());
    }

    /** Shows these items, diffed against the ones shown now. */
    public void setItems(List<DataType> items) {
        submitList(items);
    }

    /** Uses [NoOpDiffCallback] when bit 0 of [defaults] is set. */
    public DiffListAdapter(DiffUtil.ItemCallback<DataType> diffCallback, int defaults, DefaultConstructorMarker marker) {
        // When bit 0 of defaults is set, the passed diffCallback is ignored, so it may be null.
        this((defaults & 1) != 0 ? new NoOpDiffCallback<DataType>() : diffCallback);
    }
}
