/*
 * Shows the refer-a-friend screen: a banner, explanatory text and a button. Tapping the button
 * asks the presenter to generate a code, and the presenter answers through showReferralCode or
 * showError. showReferralCode builds a message from tenant settings and opens the system share
 * chooser. Views are injected by the generated binding. referralProvider and resourceProvider must
 * be assigned before initViews, which reads both.
 */
package com.elnono.tenants.tenantname.features.main.refer;

import android.annotation.SuppressLint;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;

import f.k.a.a.g.c.referral.ReferralPresenter;
import f.k.a.a.g.c.referral.ReferralView;
import app.placeholder.Placeholder;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.util.UiUtils;
import app.ui.base.MvpFragment;

public class ReferFragment extends MvpFragment<ReferralView, ReferralPresenter> implements ReferralView {

    @BindView(R.id.copyTitleTv) public TextView copyTitleTv;
    @BindView(R.id.referText) public TextView referText;
    @BindView(R.id.advisoryTv) public TextView advisoryTv;
    @BindView(R.id.banner) public ImageView banner;
    @BindView(R.id.referButton) public Button referBtn;

    public TenantSettingsRepository referralProvider;

    public AppResources resourceProvider;

    public static ReferFragment newInstance() {
        return new ReferFragment();
    }

    @Override
    public String getScreenName() {
        return "fragRefer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refer;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.refer_a_friend_screen_title);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void initViews() {
        uiDecorator.styleLinks(copyTitleTv);
        uiDecorator.styleTextAndLinks(referText);
        uiDecorator.styleTextAndLinks(advisoryTv);
        uiDecorator.styleButtonText(referBtn);

        // The banner is looked up by resource name through the resources wrapper, not by a
        // generated resource id.
        banner.setImageDrawable(resourceProvider.getMipmapDrawable("referral_banner"));

        // The loyalty wording needs both a positive stamp count and loyalty enabled. For example,
        // 3 stamps with loyalty on formats referral_text with amount "3" and the plural form for
        // 3. Zero stamps or loyalty off shows the no-loyalty text instead.
        if (referralProvider.getStampsPerReferee() > 0 && referralProvider.isLoyaltyEnabled()) {
            referText.setText(resourceProvider.getString(R.string.referral_text,
                    Placeholder.withAmount(String.valueOf(referralProvider.getStampsPerReferee())),
                    Placeholder.withItems(resourceProvider.getQuantityString(R.plurals.reward_currency_unit, referralProvider.getStampsPerReferee()))));
        } else {
            referText.setText(resourceProvider.getString(R.string.referral_text_no_loyalty));
        }
    }

    @Override
    public void closeScreen() {
        // Closing is done by a back press on the host, and is skipped when the fragment is
        // detached.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void showError(String message) {
        showRestError(message);
    }

    @Override
    public void showReferralCode(int refereeCount) {
        // The referee count from the presenter is passed straight to the settings repository to
        // build the message. The chooser opens only while attached.
        String messageToInvite = referralProvider.buildReferralMessage(refereeCount);
        if (getActivity() != null) {
            ShareCompat.IntentBuilder.from(getActivity())
                    .setType("text/plain")
                    .setText(messageToInvite)
                    .setChooserTitle(R.string.referral_share_using)
                    .startChooser();
        }
    }

    @OnClick(R.id.referButton)
    public void onReferButtonClicked() {
        presenter.generateCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Resuming the screen hides any keyboard left open by a previous screen.
            UiUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public ReferralView getMvpView() {
        return this;
    }

}
