package loyalty.physicalstamp.award.presenter

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.base.BaseMvpFragment
import com.dorvono.peppersdk.model.awards.Award
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.StampDetectorView
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The physical stamp sheet of one award. Staff press the venue's stamp (five points) on the stamp
 * area: in collect mode it adds a stamp to the award, in redeem mode it spends the award. Help
 * tells the user what to do; the presenter sends each stamp and reports whether it changed the
 * award.
 */
class AwardActionFragment : BaseMvpFragment<PointsView, PointsPresenter>(), PointsView {
    companion object {
        private const val ARG_AWARD = "award"

        fun newInstance(award: Award): AwardActionFragment {
            val fragment = AwardActionFragment()
            fragment.arguments = Bundle().apply { putSerializable(ARG_AWARD, award) }
            return fragment
        }
    }

    override fun createView(): PointsView = this

    override fun getScreenName(): String = "fragAwardAction"

    override fun getLayoutId(): Int = R.layout.fragment_award_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(ARG_AWARD) as? Award)?.let { presenter.setAward(it) }
    }

    override fun initViews() {
        val root = requireView()
        val title = root.findViewById<TextView>(R.id.awardTitle)
        val instructions = root.findViewById<TextView>(R.id.stampInstructions)
        val firstStampHint = root.findViewById<TextView>(R.id.firstStampHint)
        val helpButton = root.findViewById<Button>(R.id.helpButton)
        val modeButton = root.findViewById<Button>(R.id.modeButton)
        val progress = root.findViewById<ProgressBar>(R.id.stampProgress)
        val detector = root.findViewById<StampDetectorView>(R.id.stampDetector)

        // The stamp area takes the touches, so they don't drag the sheet.
        detector.setOnClickListener(NoOpClickListener.INSTANCE)
        detector.detectionCallback = { points -> presenter.setPoints(points) }
        detector.notEnoughPointsCallback = { count -> presenter.selectPoints(count) }
        helpButton.setOnClickListener { presenter.onEarnClicked() }
        modeButton.setOnClickListener { presenter.onBurnClicked() }

        val main = AndroidSchedulers.mainThread()
        addDisposable(presenter.award.observeOn(main).subscribe({ title.text = it.title }, { ErrorPrinterA.INSTANCE.invoke(it) }))
        addDisposable(presenter.mode.observeOn(main).subscribe({ mode ->
            instructions.setText(when (mode) {
                PointsMode.BURN -> R.string.award_action_redeem_instructions
                PointsMode.HELP -> R.string.award_action_help
                else -> R.string.award_action_collect_instructions
            })
            modeButton.setText(if (mode == PointsMode.BURN) R.string.award_action_collect else R.string.award_action_redeem)
            helpButton.visibility = if (mode == PointsMode.HELP) View.GONE else View.VISIBLE
        }, { ErrorPrinterB.INSTANCE.invoke(it) }))
        // Redeeming is offered only while the award has a complete card to spend.
        addDisposable(presenter.observeLoading().observeOn(main).subscribe({ modeButton.isEnabled = it }, { ErrorPrinterC.INSTANCE.invoke(it) }))
        // True while a stamp is being sent.
        addDisposable(presenter.observeEarnEnabled().observeOn(main).subscribe({ sending ->
            progress.visibility = if (sending) View.VISIBLE else View.GONE
            detector.isEnabled = !sending
        }, { ErrorPrinterD.INSTANCE.invoke(it) }))
        // True until a stamp has been applied in the current mode.
        addDisposable(presenter.observeBurnEnabled().observeOn(main).subscribe({
            firstStampHint.visibility = if (it) View.VISIBLE else View.GONE
        }, { ErrorPrinterE.INSTANCE.invoke(it) }))
        // True until the user has seen redeem mode once.
        addDisposable(presenter.observeHelpEnabled().observeOn(main).subscribe({
            helpButton.isActivated = it
        }, { ErrorPrinterF.INSTANCE.invoke(it) }))

        // Starts the stamp key exchange; clearing the presenter with the view releases it.
        presenter.onViewReady()
    }

    // Called for each stamp the backend took; isEnabled tells whether the count of full cards
    // changed, which the redeem button already follows.
    override fun setModeEnabled(mode: PointsMode, isEnabled: Boolean) {
        val result = requireView().findViewById<TextView>(R.id.stampResult)
        result.setText(if (mode == PointsMode.BURN) R.string.award_action_redeemed else R.string.award_action_collected)
    }

    override fun onPointsUpdated() {
        requireView().findViewById<TextView>(R.id.stampResult).setText(R.string.award_action_stamp_failed)
    }
}
