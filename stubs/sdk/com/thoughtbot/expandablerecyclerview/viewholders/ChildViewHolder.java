/*
 * Stand-in (stubs/sdk) for thoughtbot's expandable RecyclerView (the served artifact is built on
 * android.support and can't be used with AndroidX): the holder of a child row.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
