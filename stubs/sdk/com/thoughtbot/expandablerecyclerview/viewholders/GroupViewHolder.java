/*
 * Stand-in (stubs/sdk) for thoughtbot's expandable RecyclerView (the served artifact is built on
 * android.support and can't be used with AndroidX): the holder of a group row. A click on the row
 * expands or collapses the group; expand() and collapse() are the hooks a subclass overrides to
 * show it.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder {
    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
