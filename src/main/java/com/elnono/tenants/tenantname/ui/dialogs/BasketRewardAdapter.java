/*
 * Lists the rewards that can be applied to a basket, plus one final row that means no reward. The
 * check boxes act as a single choice. The adapter keeps the chosen reward in selectedReward and
 * mirrors it onto each reward's selected flag. Every change goes to the listener, and all rows are
 * rebound so that only one box stays checked. Tapping anywhere on a row toggles its check box.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;

import app.core.Basket;
import app.placeholder.Placeholder;
import app.util.CurrencyFormatter;

import java.util.List;

public class BasketRewardAdapter extends RecyclerView.Adapter<BasketRewardAdapter.BasketRewardViewHolder> {
    public final List<Basket.AwardMatch> rewards;
    public final OnRewardSelectedListener listener;

    /**
     * Null means the no-reward row is chosen. Rows compare their reward against this field by
     * reference.
     */
    public Basket.AwardMatch selectedReward;


    public BasketRewardAdapter(List<Basket.AwardMatch> rewards, OnRewardSelectedListener listener) {
        this.rewards = rewards;
        this.listener = listener;

        // Starts from the first reward already flagged as selected. If none is flagged, the
        // no-reward row starts checked.
        for (Basket.AwardMatch reward : rewards) {
            if (reward.isSelected()) {
                selectedReward = reward;
                break;
            }
        }

        setHasStableIds(true);
    }

    // The extra last row stands for choosing no reward
    @Override
    public int getItemCount() {
        return rewards.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the stable id.
        return position;
    }

    @Override
    public BasketRewardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.basket_reward_item, viewGroup, false);
        return new BasketRewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BasketRewardViewHolder holder, int position) {
        // The last position, rewards.size(), maps to null, the no-reward row. With 2 rewards,
        // positions 0 and 1 are rewards and position 2 means none.
        final Basket.AwardMatch basketAward = position == getItemCount() - 1 ? null : rewards.get(position);

        if (basketAward != null) {
            holder.title.setText(basketAward.getAward().getTitle());
            holder.product.setVisibility(View.VISIBLE);
            holder.product.setText(holder.product.getContext().getString(
                    R.string.basket_reward_item,
                    Placeholder.withItems(basketAward.getItem().getTitle()),
                    Placeholder.withAmount(CurrencyFormatter.formatAmountWithCents(
                            holder.product.getResources(), basketAward.getItem().getPrice().doubleValue()))
            ));

        } else {
            holder.title.setText(R.string.basket_reward_title);
            holder.product.setVisibility(View.GONE);

        }

        // The old listener is removed before setChecked, so restoring the state during binding
        // does not count as a user selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        // For the last row basketAward is null, so that row is checked exactly when nothing is
        // selected.
        holder.checkBox.setChecked(selectedReward == basketAward);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking a row sets the selection to null, and after the refresh the no-reward
                // row shows as checked.
                if (selectedReward != null) {
                    selectedReward.setSelected(false);
                }
                selectedReward = isChecked ? basketAward : null;
                if (selectedReward != null) {
                    selectedReward.setSelected(true);
                }
                listener.onRewardSelected(selectedReward);
                // The full refresh unchecks the row that was chosen before.
                notifyDataSetChanged();
            }
        });
        holder.setRowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.toggle();
            }
        });
    }


    /**
     * Holds one row's views, bound by ButterKnife, and the row root used for row taps.
     */
    public static class BasketRewardViewHolder extends RecyclerView.ViewHolder {
        @BindView(sqip.cardentry.R.id.title)
        public TextView title;
        @BindView(R.id.product)
        public TextView product;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public View rowView;

        public BasketRewardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rowView = itemView;
        }

        public void setRowClickListener(View.OnClickListener listener) {
            rowView.setOnClickListener(listener);
        }
    }

    public interface OnRewardSelectedListener {
        void onRewardSelected(Basket.AwardMatch reward);
    }
}
