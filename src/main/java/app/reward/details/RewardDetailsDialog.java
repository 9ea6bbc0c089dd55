/*
 * Shows one reward in a dialog whose views follow three presenter streams: the award sets title,
 * terms and donate texts, the screen mode picks one of three panels, and the busy flag drives the
 * progress bar and both donate buttons. The dialog is built through Factory, which stores the
 * award in the arguments. onCreate hands that award to the presenter, and the buttons only forward
 * taps to it. Screen brightness is raised in onResume and restored in onPause.
 */
package app.reward.details;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.causes.Cause;

import app.core.BrightnessManager;
import app.core.LegalDocumentLoader;
import app.core.TenantSettingsRepository;
import app.ui.base.MvpDialogFragment;
import app.util.BarcodeGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A reward's details: its title and the user's barcode, which staff scan to redeem it (the screen
 * is made bright while it shows), its terms, and, when the reward allows it, giving its points to
 * a good cause after a confirmation.
 */
public class RewardDetailsDialog extends MvpDialogFragment<DonateView, DonatePresenter> implements DonateView {
    public static final String ARG_AWARD = "award";

    /**
     * A single shared Factory instance; it holds no state.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        public RewardDetailsDialog create(Award award) {
            Bundle args = new Bundle();
            // Kept as a Serializable argument, so the award is there again when the fragment
            // framework recreates the dialog.
            args.putSerializable(ARG_AWARD, award);
            RewardDetailsDialog dialog = new RewardDetailsDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    public BrightnessManager brightnessManager;
    public TenantSettingsRepository configDataManager;
    public LegalDocumentLoader markdownFormatter;
    /**
     * Supplies the barcode bitmap drawn in initViews.
     */
    public BarcodeGenerator offlineCheckinHelper;

    @Override
    public String getScreenName() {
        return "RewardDetailsDialog";
    }

    @Override
    public DonateView getMvpView() {
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_reward_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog built without Factory has no arguments, and then no award is passed to the
        // presenter.
        Award award = getArguments() != null ? (Award) getArguments().getSerializable(ARG_AWARD) : null;
        if (award != null) {
            presenter.setAward(award);
        }
    }

    @Override
    public void initViews() {
        View root = requireView();
        final TextView title = root.findViewById(R.id.rewardTitle);
        final ImageView barcode = root.findViewById(R.id.rewardBarcode);
        final Button termsButton = root.findViewById(R.id.termsButton);
        final Button donateButton = root.findViewById(R.id.donateButton);
        final TextView termsText = root.findViewById(R.id.termsText);
        final TextView donateText = root.findViewById(R.id.donateText);
        final Button confirmDonateButton = root.findViewById(R.id.confirmDonateButton);
        final ProgressBar progress = root.findViewById(R.id.donateProgress);

        // The barcode is drawn once, when the views are built, and is not redrawn when the award
        // emits.
        barcode.setImageBitmap(offlineCheckinHelper.createBarcodeBitmap(1));
        termsButton.setOnClickListener(v -> presenter.onTermsClicked());
        donateButton.setOnClickListener(v -> presenter.onConfirmClicked());
        root.findViewById(R.id.termsBackButton).setOnClickListener(v -> presenter.onBackPressed());
        root.findViewById(R.id.cancelDonateButton).setOnClickListener(v -> presenter.onDonateClicked());
        // The gift is made only when the presenter holds a cause; otherwise the tap does nothing.
        confirmDonateButton.setOnClickListener(v -> {
            Cause cause = presenter.getCause();
            if (cause != null) {
                presenter.donate(cause);
            }
        });

        // Each subscription ends on its first error, after printing the stack trace, and its views
        // stop updating from then on.
        addDisposable(presenter.getAwardSubject().observeOn(AndroidSchedulers.mainThread()).subscribe(award -> {
            title.setText(award.getTitle());
            termsButton.setVisibility(award.hasTerms() ? View.VISIBLE : View.GONE);
            donateButton.setVisibility(award.isDonationEnabled() ? View.VISIBLE : View.GONE);
            if (award.hasTerms()) {
                // Terms are rendered from markdown only when the award has them; otherwise
                // termsText keeps its earlier text.
                termsText.setText(markdownFormatter.renderMarkdown(award.getTerms()));
            }
            donateText.setText(getString(R.string.reward_donate_confirmation, award.getPointsPerUnit()));
        }, Throwable::printStackTrace));
        addDisposable(presenter.observeScreenMode().observeOn(AndroidSchedulers.mainThread()).subscribe(screen -> {
            // Exactly one of the three panels is visible for each screen mode; any other value
            // hides all three.
            root.findViewById(R.id.rewardMain).setVisibility(screen == DonateScreen.MAIN ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.rewardTerms).setVisibility(screen == DonateScreen.TERMS ? View.VISIBLE : View.GONE);
            root.findViewById(R.id.donateConfirmation).setVisibility(screen == DonateScreen.DONATE_CONFIRMATION ? View.VISIBLE : View.GONE);
        }, Throwable::printStackTrace));
        // The flag is up while causes are fetched or a gift is made.
        addDisposable(presenter.observeDonateEnabled().observeOn(AndroidSchedulers.mainThread()).subscribe(busy -> {
            progress.setVisibility(busy ? View.VISIBLE : View.GONE);
            donateButton.setEnabled(!busy);
            confirmDonateButton.setEnabled(!busy);
        }, Throwable::printStackTrace));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full brightness, so the barcode scans.
        brightnessManager.setBrightness(1f);
    }

    @Override
    public void onPause() {
        // Restored before super.onPause, so brightness is raised only while the dialog is resumed.
        brightnessManager.resetBrightness();
        super.onPause();
    }

    @Override
    public void showCause(Cause cause) {
        // Sets the views directly rather than through the screen mode; a later award emission
        // shows the donate button again when the award allows giving.
        View root = requireView();
        root.findViewById(R.id.donateConfirmation).setVisibility(View.GONE);
        root.findViewById(R.id.donateButton).setVisibility(View.GONE);
        root.findViewById(R.id.rewardMain).setVisibility(View.VISIBLE);
        root.findViewById(R.id.donateThanks).setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // The presenter's message is shown as a plain dialog.
        showDialog(message);
    }
}
