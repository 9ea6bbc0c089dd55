/*
 * Lets the user pick one reward for a basket and confirm it. The reward list travels in the
 * fragment arguments. The adapter reports each change back through setSelectedReward. The confirm
 * button passes the current choice, possibly null, to the listener and then closes the dialog.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;

import androidx.fragment.app.DialogFragment;

import app.core.Basket;

import java.io.Serializable;
import java.util.List;

public class BasketRewardsDialog extends DialogFragment {

    @BindView(R.id.rewardsList)
    public RecyclerView rewardsList;
    @BindView(R.id.confirmButton)
    public Button confirmButton;

    /**
     * Null means no reward is chosen.
     */
    public Basket.AwardMatch selectedReward;
    public OnRewardConfirmedListener listener = null;

    private void setSelectedReward(Basket.AwardMatch reward) {
        selectedReward = reward;
    }

    public static BasketRewardsDialog newInstance(List<Basket.AwardMatch> rewards) {
        BasketRewardsDialog fragment = new BasketRewardsDialog();
        Bundle args = new Bundle();
        args.putSerializable("rewards", (Serializable) rewards);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnRewardConfirmedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the content is inflated, as window features
        // must be.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_basket_rewards, container);
        ButterKnife.bind(this, view);
        rewardsList.setHasFixedSize(true);
        rewardsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and the loop below both pick the first reward flagged as selected, so the
        // dialog and the list start from the same choice.
        rewardsList.setAdapter(new BasketRewardAdapter(getRewards(), reward -> setSelectedReward(reward)));

        for (Basket.AwardMatch reward : getRewards()) {
            if (reward.isSelected()) {
                selectedReward = reward;
                break;
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the dialog window is widened to the full width, and its height wraps the
        // content.
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.confirmButton)
    public void onConfirmClicked() {
        // Without a listener, the dialog still closes and the choice is dropped.
        if (listener != null) {
            listener.onRewardConfirmed(selectedReward);
        }
        dismiss();
    }

    public final List<Basket.AwardMatch> getRewards() {
        // Returns the list stored by newInstance, cast back from the Serializable.
        return (List<Basket.AwardMatch>) getArguments().getSerializable("rewards");
    }

    public interface OnRewardConfirmedListener {
        void onRewardConfirmed(Basket.AwardMatch reward);
    }
}
