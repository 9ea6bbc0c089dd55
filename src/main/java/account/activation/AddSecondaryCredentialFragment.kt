/*
 * A two-step sheet, in a bottom-sheet dialog style, asks first for a secondary credential (e-mail
 * or phone, by the "mode" argument) and then for a token. initViews styles both steps and wires
 * inputs and buttons to the presenter. It also subscribes to three presenter streams: the step
 * decides which step's details are visible, loading combined with step drives the spinners and
 * confirm buttons, and the countdown drives the resend button. Step changes after the first are
 * animated. Dismissal completes completeSubject if the success dialog was shown and errors it
 * otherwise.
 */
package account.activation

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import app.judo.util.hideKeyboard
import app.judo.util.onDoneClick
import app.judo.util.onTextChanged
import app.judo.util.setVisible
import app.judo.util.showKeyboard
import app.placeholder.Placeholder
import app.ui.base.BaseMvpFragment
import app.ui.dialog.DialogType
import app.util.UiUtils
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView
import com.elnono.tenants.tenantname.ui.customViews.PepperButton
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.CompletableSubject

class AddSecondaryCredentialFragment :
    BaseMvpFragment<ActivationView, ActivationPresenter>(),
    ActivationView {
    /**
     * Error handler for the countdown stream; it only prints the stack trace, and since an Rx
     * error ends the subscription, the resend button keeps its last state afterwards.
     */
    object ResendErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

    /**
     * Error handler for the step stream; after an error no further step changes reach showStep.
     */
    object StepErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}

    /**
     * Pairs the latest loading flag with the latest step, so for example (true, 1) reaches
     * setProgressVisible and shows only the step 2 spinner.
     */
    object StateStepCombiner : BiFunction<Boolean, Int, Pair<Boolean, Int>> {

    override fun apply(state: Boolean, step: Int): Pair<Boolean, Int> {
        return state to step
    }
}

    /**
     * Error handler for the combined loading and step stream.
     */
    object CombinedErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
    companion object Factory {

        fun createDefault(): AddSecondaryCredentialFragment{
            return newInstance(0)
        }

        fun createSecondStep(): AddSecondaryCredentialFragment {
            return newInstance(1)
        }

        /**
         * The mode is kept in the arguments bundle and read in both onCreate and initViews;
         * createDefault passes 0 and createSecondStep passes 1.
         */
        fun newInstance(mode: Int): AddSecondaryCredentialFragment {
            val args = Bundle(1)
            args.putInt("mode", mode)
            val fragment = AddSecondaryCredentialFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val tag = "AddSecondaryCredentialFragment"
    override fun getScreenName(): String {
        return tag
    }

    override fun getLayoutId(): Int = R.layout.fragment_add_secondary_credential

    override fun createView(): AddSecondaryCredentialFragment {
        return this
    }

    /**
     * Terminal signal for whoever holds this fragment, fired once from onDismiss; a
     * CompletableSubject ignores any terminal event after the first.
     */
    val completeSubject = CompletableSubject.create()
    /**
     * Set only in onActivationSuccess and read in onDismiss to choose between completing and
     * erroring completeSubject.
     */
    var dialogShown = false

    /**
     * True until the first showStep call, which skips the transition.
     */
    private var firstRun = true

    override fun initViews() {
        uiDecorator.styleTextAndLinks(view!!.findViewById<DefaultFontTextView>(R.id.step1Description))
        uiDecorator.styleTextAndLinks(view!!.findViewById<DefaultFontTextView>(R.id.step2Description))

        uiDecorator.tintProgressBar(view!!.findViewById<ProgressBar>(R.id.step1Progress))
        uiDecorator.tintProgressBar(view!!.findViewById<ProgressBar>(R.id.step2Progress))

        uiDecorator.styleTextAndLinks(view!!.findViewById<DefaultFontTextView>(R.id.step1Title))
        uiDecorator.styleTextAndLinks(view!!.findViewById<DefaultFontTextView>(R.id.step2Title))

        view!!.findViewById<DefaultFontTextView>(R.id.step1Number).apply {
            setTextColor(uiDecorator.uiSettings.getAnchorBackgroundColour())
        }
        view!!.findViewById<DefaultFontTextView>(R.id.step2Number).apply {
            setTextColor(uiDecorator.uiSettings.getAnchorBackgroundColour())
        }

        view!!.findViewById<FrameLayout>(R.id.step1NumberContainer).apply {
            backgroundTintList = ColorStateList.valueOf(uiDecorator.uiSettings.getAnchorTextColour())
        }
        view!!.findViewById<FrameLayout>(R.id.step2NumberContainer).apply {
            backgroundTintList = ColorStateList.valueOf(uiDecorator.uiSettings.getAnchorTextColour())
        }

        uiDecorator.styleEditText(
            view!!.findViewById<PepperEditText>(
                R.id.step1Input
            )
        )
        uiDecorator.styleEditText(
            view!!.findViewById<PepperEditText>(
                R.id.step2Input
            )
        )

        view!!.findViewById<PepperEditText>(R.id.step1Input).setTextSize(18f)
        view!!.findViewById<PepperEditText>(R.id.step2Input).setTextSize(18f)

        uiDecorator.styleButtonText(
            view!!.findViewById<PepperButton>(
                R.id.step1Confirmation
            )
        )
        uiDecorator.styleButtonText(
            view!!.findViewById<PepperButton>(
                R.id.step2Confirmation
            )
        )

        view!!.findViewById<View>(R.id.dialogDivider).apply {
            setBackgroundColor(uiDecorator.uiSettings.getAnchorTextDimmed())
        }

        uiDecorator.styleButtonText(
            view!!.findViewById<PepperButton>(
                R.id.step2Resend
            )
        )

        // Null when there are no arguments; then, as for any value other than 0 or 1, no branch
        // matches and the layout's own input type stays.
        val mode = arguments?.getInt("mode")

        // mode 0 asks for an e-mail address, mode 1 for a phone number
        when (mode) {
            0 -> view!!.findViewById<PepperEditText>(
                R.id.step1Input
            ).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            1 -> view!!.findViewById<PepperEditText>(R.id.step1Input).inputType = InputType.TYPE_CLASS_PHONE
        }

        // The done key clicks only an enabled button, so invalid input or a running request cannot
        // be submitted from the keyboard.
        view!!.findViewById<PepperEditText>(R.id.step1Input).onDoneClick {
            val button = view!!.findViewById<PepperButton>(R.id.step1Confirmation)
            if (button.isEnabled) {
                view!!.findViewById<PepperButton>(R.id.step1Confirmation).performClick()
            }
        }

        view!!.findViewById<PepperEditText>(
            R.id.step2Input
        ).onDoneClick {
            val step2Confirm = view!!.findViewById<PepperButton>(R.id.step2Confirmation)
            if (step2Confirm.isEnabled) {
                view!!.findViewById<PepperButton>(R.id.step2Confirmation).performClick()
            }
        }

        view!!.findViewById<PepperButton>(R.id.step1Confirmation).setOnClickListener {
            presenter.submitCredential(view!!.findViewById<PepperEditText>(R.id.step1Input).text.toString())
        }

        view!!.findViewById<PepperButton>(R.id.step2Confirmation).setOnClickListener {
            presenter.submitToken(view!!.findViewById<PepperEditText>(R.id.step2Input).text.toString())
        }

        view!!.findViewById<PepperButton>(R.id.step2Resend).setOnClickListener {
            presenter.autoSubmit()
        }

        // Re-validates on every change, so for example clearing step2Input disables the step 2
        // confirmation until text is typed again.
        view!!.findViewById<PepperEditText>(R.id.step1Input).onTextChanged {
            setConfirmEnabled(0, presenter.isValidCredential(it))
        }

        view!!.findViewById<PepperEditText>(R.id.step2Input).onTextChanged {
            setConfirmEnabled(1, presenter.isNotEmpty(it))
        }

        // getStep is subscribed here and again in combineLatest below, so each step emission
        // reaches both showStep and setProgressVisible.
        addDisposable(presenter.getStep()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showStep(it) },
                AddSecondaryCredentialFragment.StepErrorLogger
            )
        )

        // combineLatest emits only after both loading and step have emitted at least once; until
        // then the spinners and buttons keep their layout state.
        addDisposable(Observable.combineLatest(presenter.getLoading(),presenter.getStep(), AddSecondaryCredentialFragment.StateStepCombiner)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setProgressVisible(it.first,it.second) },
                AddSecondaryCredentialFragment.CombinedErrorLogger
            )
        )

        addDisposable(presenter.getCountdown()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateResendButton(it) },
                AddSecondaryCredentialFragment.ResendErrorLogger
            )
        )
    }

    /**
     * A countdown of 0 enables resend with the plain label; any other value, e.g. 30, disables it
     * and puts the number into the timeout text.
     */
    private fun updateResendButton(countdown: Int) {
        if (countdown == 0) {
            view!!.findViewById<PepperButton>(R.id.step2Resend).apply {
                isEnabled = true
                text = resourceManager.getString(R.string.add_credential_resend)
            }
        } else {
            view!!.findViewById<PepperButton>(R.id.step2Resend).apply {
                isEnabled = false
                text =
                    resourceManager.getString(R.string.add_credential_resend_timeout, Placeholder.withPrice(countdown.toString()))
            }
        }
    }

    /**
     * Returns true on the first call only and false on every later call.
     */
    private fun consumeFirstRun(): Boolean {
        val consumed = firstRun
        firstRun = false
        return consumed
    }

    /**
     * Only the current step's spinner shows, but both confirm buttons are disabled while loading;
     * when loading ends both are enabled whatever the input, until the next text change
     * re-validates it.
     */
    private fun setProgressVisible(visible: Boolean, step: Int) {
        view!!.findViewById<ProgressBar>(R.id.step1Progress).setVisible(visible && step == 0)
        view!!.findViewById<ProgressBar>(R.id.step2Progress).setVisible(visible && step == 1)
        view!!.findViewById<PepperButton>(R.id.step1Confirmation).apply {
            isEnabled = !visible
        }
        view!!.findViewById<PepperButton>(R.id.step2Confirmation).apply {
            isEnabled = !visible
        }
    }

    /**
     * Steps other than 0 or 1 change nothing.
     */
    private fun setConfirmEnabled(step: Int, enabled: Boolean) {
        when (step) {
            0 -> view!!.findViewById<PepperButton>(R.id.step1Confirmation).apply {
                isEnabled = enabled
            }
            1 -> view!!.findViewById<PepperButton>(R.id.step2Confirmation).apply {
                isEnabled = enabled
            }
        }
    }

    /**
     * Step 0 shows the step 1 details with its number; step 1 shows the step 2 details and swaps
     * the step 1 number for a check mark.
     */
    private fun showStep(step: Int) {
        // Focuses and opens the keyboard on the input of the current step; other step values do
        // nothing.
        fun focusInput() {
            when(step){
                0 -> {
                    view!!.findViewById<PepperEditText>(R.id.step1Input).requestFocus()
                    view!!.findViewById<PepperEditText>(R.id.step1Input).showKeyboard()
                }
                1 -> {
                    view!!.findViewById<PepperEditText>(R.id.step2Input).requestFocus()
                    view!!.findViewById<PepperEditText>(R.id.step2Input).showKeyboard()
                }
            }
        }

        // the first step is shown without a transition
        if (!consumeFirstRun()) {
            // beginDelayedTransition must run before the visibility changes below, so that the
            // transition records the old state and animates to the new one; the root view is cast
            // to ViewGroup for it.
            val root = view as ViewGroup
            val defaultTransition = AutoTransition()
            defaultTransition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    view?.invalidate()
                    // Focus is requested 200 ms after the animation ends, the same delay used on
                    // the first run without a transition.
                    view?.postDelayed({ focusInput() }, 200)
                }
            })
            TransitionManager.beginDelayedTransition(
                root,
                defaultTransition
            )
        } else {
            view?.postDelayed({ focusInput() }, 200)
        }

        view!!.findViewById<Group>(R.id.step1DetailsGroup).setVisible(step == 0)
        view!!.findViewById<Group>(R.id.step2DetailsGroup).setVisible(step == 1)

        view!!.findViewById<ImageView>(R.id.step1Check).setVisible(step == 1)
        view!!.findViewById<DefaultFontTextView>(R.id.step1Number).setVisible(step == 0)
    }

    /**
     * dialogShown is set before the dialog appears, so a later dismissal of this sheet completes
     * completeSubject; the dialog cannot be cancelled, and its button dismisses this fragment
     * itself.
     */
    override fun onActivationSuccess() {
        activity?.let { it.hideKeyboard() }
        dialogShown = true
        val dialog = CustomDialog.newInstance(
            DialogType.DIALOG_ADD_CREDENTIAL_SUCCESS)
        dialog.isCancelable = false
        dialog.setButtonOneListener(View.OnClickListener { dismissAllowingStateLoss() })
        UiUtils.showDialogSafely(dialog, childFragmentManager)
    }

    /**
     * Applies the bottom-sheet style and hands the presenter the mode, falling back to 0 when
     * there are no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
        presenter.setMethod(arguments?.getInt("mode") ?: 0)
    }

    /**
     * Any dismissal before success, such as back or a swipe, errors completeSubject with
     * "Dismissed" instead of completing it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dialogShown) {
            completeSubject.onComplete()
        } else {
            completeSubject.onError(RuntimeException("Dismissed"))
        }
    }

    /**
     * Hides the keyboard first, and a null message falls back to the generic error string.
     */
    override fun showError(message: String?) {
        activity?.let { it.hideKeyboard() }
        showMessage(message ?: resourceManager.getString(R.string.error_abstract))
    }
}
