/*
 * Recycler view holder that binds annotated views with ButterKnife on construction, either from a
 * given view or from a layout inflated with the parent's context.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * [RecyclerView.ViewHolder] that inflates the layout and binds the view using
 * [ButterKnife].
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {

    public BindingViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public BindingViewHolder(@LayoutRes int resource, ViewGroup parent) {
        // Inflates with attachToRoot false, since the RecyclerView attaches item views itself.
        this(LayoutInflater.from(parent.getContext()).inflate(resource, parent, false));
    }
}
