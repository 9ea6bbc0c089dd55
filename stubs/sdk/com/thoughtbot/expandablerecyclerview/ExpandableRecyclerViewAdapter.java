/*
 * Stand-in (stubs/sdk) for thoughtbot's expandable RecyclerView (the served artifact is built on
 * android.support and can't be used with AndroidX): an AndroidX adapter that lays its groups and
 * the children of the expanded ones out as one flat list. Positions are flat list positions.
 */
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;
    private static final String EXPANDED_STATE = "expanded_groups";
    private final List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (toggleGroup(position)) {
                holder.expand();
            } else {
                holder.collapse();
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (ExpandableGroup group : groups) {
            if (expanded.contains(group)) {
                count += group.getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    /** Whether the group at this flat position is expanded. */
    public boolean isGroupExpanded(int flatPosition) {
        return expanded.contains(groups.get(locate(flatPosition)[0]));
    }

    /** Expands or collapses the group at this flat position; returns whether it is now expanded. */
    public boolean toggleGroup(int flatPosition) {
        ExpandableGroup group = groups.get(locate(flatPosition)[0]);
        if (expanded.remove(group)) {
            notifyItemRangeRemoved(flatPosition + 1, group.getItemCount());
            return false;
        }
        expanded.add(group);
        notifyItemRangeInserted(flatPosition + 1, group.getItemCount());
        return true;
    }

    /** Keeps which groups are expanded, by group index. */
    public void onSaveInstanceState(Bundle outState) {
        boolean[] state = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            state[i] = expanded.contains(groups.get(i));
        }
        outState.putBooleanArray(EXPANDED_STATE, state);
    }

    /** Expands again the groups that were expanded when the state was saved. */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] state = savedInstanceState == null ? null : savedInstanceState.getBooleanArray(EXPANDED_STATE);
        if (state == null) {
            return;
        }
        expanded.clear();
        for (int i = 0; i < state.length && i < groups.size(); i++) {
            if (state[i]) {
                expanded.add(groups.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /** {group index, child index or -1 for the group's own row} of a flat position. */
    private int[] locate(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            int children = expanded.contains(groups.get(i)) ? groups.get(i).getItemCount() : 0;
            if (position < children) {
                return new int[]{i, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition + " of " + getItemCount());
    }
}
