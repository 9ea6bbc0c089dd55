/*
 * Shows ActionSummary items in a RecyclerView through a diff-based adapter. Rows are styled once
 * when created and filled with title, description and icon text on each bind. Clickable actions
 * get a visible arrow and a listener that forwards the item to the constructor's function; other
 * rows have both removed. DIFF_CALLBACK matches items by action id and rebinds them when they are
 * no longer equal.
 */
package app.ui.actions;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.IconTextView;

import app.pepper.events.menu.ActionSummary;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.judo.util.AppExtensionsKt;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for a list of actions; items that carry an action are clickable and show an arrow.
 */
public final class ActionListAdapter extends DiffListAdapter<ActionSummary, ActionListAdapter.ActionViewHolder> {

    public static final Companion Companion;

    /**
     * Shared by every adapter instance and passed to the superclass, so this callback alone
     * decides item identity and change detection.
     */
    public static final DiffUtil.ItemCallback<ActionSummary> DIFF_CALLBACK;

    public final Function1<ActionSummary, Unit> itemClickListener;

    public final ThemeStyler uiDecorator;

    /**
     * Stores the listener after an unchecked cast from a wildcard function type. The cast holds
     * because the adapter only invokes the listener with ActionSummary values.
     */
    public ActionListAdapter(Function1<? super ActionSummary, Unit> onHistoryItemClickedListener, ThemeStyler uiDecorator) {
        super(DIFF_CALLBACK);
        itemClickListener = (Function1<ActionSummary, Unit>) onHistoryItemClickedListener;
        this.uiDecorator = uiDecorator;
    }

    public static final class ActionViewHolder extends BindingViewHolder {

        public final View topDivider;

        public final IconTextView actionImage;

        public final TextView actionTitle;

        public final TextView actionDescription;

        public final ImageView rightArrow;

        /**
         * Looks up the five child views once per holder, so each bind reuses them instead of
         * searching the row again.
         */
        public ActionViewHolder(ViewGroup parent) {
            super(R.layout.rv_item_action, parent);
            this.topDivider = itemView.findViewById(ResourceIds.topDivider);
            this.actionImage = itemView.findViewById(ResourceIds.actionImage);
            this.actionTitle = itemView.findViewById(ResourceIds.actionTitle);
            this.actionDescription = itemView.findViewById(ResourceIds.actionDescription);
            this.rightArrow = itemView.findViewById(ResourceIds.rightArrow);
        }

        public final TextView getActionDescription() {
            return this.actionDescription;
        }

        public final IconTextView getActionImage() {
            return this.actionImage;
        }

        public final TextView getActionTitle() {
            return this.actionTitle;
        }

        public final ImageView getRightArrow() {
            return this.rightArrow;
        }

        public final View getTopDivider() {
            return this.topDivider;
        }
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        // The first row has no divider above it
        AppExtensionsKt.setVisible(holder.getTopDivider(), holder.getAdapterPosition() != 0);

        final ActionSummary action = getItem(holder.getAdapterPosition());
        holder.getActionTitle().setText(action.getTitle());
        holder.getActionDescription().setText(action.getDescription());
        holder.getActionImage().setText(action.getImageResource());

        // Both branches set the arrow, the listener and the clickable flag because holders are
        // recycled. Without the else branch, a non-clickable row could keep the listener of an
        // earlier clickable item.
        if (action.isClickable()) {
            AppExtensionsKt.setVisible(holder.getRightArrow(), true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The listener captures the action fetched at bind time, so a click reports
                    // the item that was bound when the listener was set.
                    Function1<ActionSummary, Unit> listener = itemClickListener;
                    ActionSummary actionSummary = action;
                    listener.invoke(actionSummary);
                }
            });
            View itemView = holder.itemView;
            itemView.setClickable(true);
        } else {
            AppExtensionsKt.setVisible(holder.getRightArrow(), false);
            holder.itemView.setOnClickListener(null);
            View itemView2 = holder.itemView;
            itemView2.setClickable(false);
        }
    }

    @Override
    public ActionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Styling depends only on the decorator, not on the item, so it is done once per holder
        // here rather than on every bind.
        final ActionViewHolder actionViewHolder = new ActionViewHolder(parent);
        uiDecorator.styleTextAndLinks(actionViewHolder.getActionTitle());
        uiDecorator.styleTextAndLinks(actionViewHolder.getActionDescription());
        uiDecorator.applyIconStyle(actionViewHolder.getActionImage());
        ImageView rightArrow = actionViewHolder.getRightArrow();
        TemplatedUiSettings uiSettings = uiDecorator.getUiSettings();
        // Wraps the decorator's tint colour in a single-state ColorStateList, so the arrow has the
        // same tint in every state.
        rightArrow.setImageTintList(ColorStateList.valueOf(uiSettings.getTintColour()));
        return actionViewHolder;
    }

    static {
        Companion = new Companion();
        DIFF_CALLBACK = new DiffUtil.ItemCallback<ActionSummary>() {
            @Override
            public boolean areContentsTheSame(ActionSummary oldItem, ActionSummary newItem) {
                // Uses equals, so a row is rebound only when its ActionSummary changes. For
                // example, the same id with a new title counts as the same item with new contents,
                // and the row is rebound in place.
                return Objects.equals(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(ActionSummary oldItem, ActionSummary newItem) {
                // TextUtils.equals treats two null ids as equal, so items without an id match each
                // other.
                return TextUtils.equals(oldItem.getActionId(), newItem.getActionId());
            }
        };
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
