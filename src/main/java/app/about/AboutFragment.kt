/*
 * Runs the about screen. initViews styles the text views and backgrounds, loads the ABOUT legal
 * asset, renders it as markdown into markdownView while a progress bar shows, and sets the version
 * line. Each tappable text view forwards its click to a presenter method. The DebugMenuView
 * overrides route to navigationCallback screens, an email to the tenant's feedback address, or a
 * confirmation dialog. Views are found through the extension properties at the end, so they only
 * work while the fragment's view exists.
 */
package app.about

import android.transition.TransitionManager
import android.view.ViewGroup
import com.elnono.tenants.lostcoffee.R
import app.core.LegalDocumentLoader
import app.core.TenantSettingsRepository
import app.debug.settings.DebugConfirmationDialog
import app.judo.util.setVisible
import app.ui.base.MvpFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject

class AboutFragment : MvpFragment<DebugMenuView, DebugMenuPresenter>(), DebugMenuView {

	/**
	 * self is set during construction, before any framework call can reach this getter.
	 */
	override fun getMvpView() = self

	private val self: AboutFragment = this

	@Inject
	lateinit var markdownManager: LegalDocumentLoader

	@Inject
	lateinit var configDataManager: TenantSettingsRepository

	private val fragmentTag: String = "fragAbout"

	override fun getScreenName(): String {
		return fragmentTag
	}

	/**
	 * Lazy, so getString only runs on the first title request, once the fragment has a context; at
	 * construction it would throw.
	 */
	private val titleLazy = lazy { getString(R.string.about_screen_title) }

	override fun getScreenTitle(): String {
		return titleLazy.value
	}

	private val layoutId: Int = R.layout.fragment_about

	override fun getLayoutId(): Int {
		return layoutId
	}

	override fun initViews() {
		uiDecorator.tintProgressBar(progressBar)
		uiDecorator.styleTextAndLinks(markdownView)
		uiDecorator.styleTextAndLinks(versionTv)
		uiDecorator.styleTextAndLinks(faqTv)
		uiDecorator.styleTextAndLinks(feedbackTv)
		uiDecorator.styleTextAndLinks(termsTv)

		uiDecorator.styleTextAndLinks(contactTv)
		uiDecorator.styleTextAndLinks(websiteTv)

		contentCard.setBackgroundColor(uiDecorator.uiSettings.anchorBackgroundAdjusted)

		uiDecorator.applyBackground(topBackgroundView)
		uiDecorator.applyBackground(bottomBackgroundView)

		// map renders on whatever thread loadDocument emits on, before observeOn moves delivery to
		// the main thread for the text update. doFinally hides the progress bar after success,
		// error or disposal. On error the text stays empty.
		addDisposable(
			markdownManager.loadDocument(LegalDocumentLoader.LegalAsset.ABOUT)
				.map { markdownManager.renderMarkdown(it) }
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { setLoading(true) }
				.doFinally { setLoading(false) }
				.subscribe(
					{ markdownView.text = it },
					StackTraceLogger
				)
		)

		// The placeholder gets an empty argument and the number is appended; with a resource of
		// "Version %s" the result is "Version  4.08.061", with two spaces.
		val version = getString(R.string.version_name_placeholder, "") + " 4.08.061"
		versionTv.text = version

		// Each click only notifies the presenter; what happens next depends on which override
		// below it calls.
		contactTv.setOnClickListener {
			presenter.onCrashTestRequested()
		}

		websiteTv.setOnClickListener {
			presenter.onResetRequested()
		}

		faqTv.setOnClickListener {
			presenter.onClearCacheRequested()
		}

		termsTv.setOnClickListener {
			presenter.onEnvironmentRequested()
		}

		feedbackTv.setOnClickListener {
			presenter.onLogsRequested()
		}

		versionTv.setOnClickListener {
			presenter.onTapped()
		}

	}

	override fun clearCache() {
		navigationCallback.showFaq()
	}

	/**
	 * Used as the error consumer so a failed load is printed instead of reaching RxJava's
	 * missing-handler path.
	 */
	private object StackTraceLogger : Consumer<Throwable> {
		override fun accept(throwable: Throwable) {
			throwable.printStackTrace()
		}
	}

	// Shows the progress bar while the markdown loads and the markdown text once it is done
	private fun setLoading(loading: Boolean) {
		// The cast assumes markdownView's parent is a ViewGroup; the transition animates the
		// visibility swap.
		TransitionManager.beginDelayedTransition(markdownView.parent as ViewGroup)
		progressBar.setVisible(loading)
		markdownView.setVisible(!loading)
	}

	override fun switchEnvironment() {
		navigationCallback.showAssetTerms()
	}

	override fun resetSettings() {
		navigationCallback.openUrl("https://www.platform.example")
	}

	override fun showDebugPanel() {
		// The dialog lives in childFragmentManager; confirming opens the cart, and the third
		// argument is null.
		DebugConfirmationDialog.Companion().show(
			childFragmentManager,
			{ navigationCallback.showCart() },
			null
		)
	}

	override fun showCrashTest() {
		navigationCallback.showTerms()
	}

	override fun showLogs() {
		// The address comes from the injected tenant settings, read at tap time.
		navigationCallback.sendEmail(configDataManager.feedbackEmail)
	}

	companion object {
		fun newInstance() = AboutFragment()
	}
}

// The views of fragment_about, looked up in the fragment's view.
private fun <T : android.view.View> AboutFragment.find(id: Int): T = requireView().findViewById(id)
/**
 * No caching: every access calls findViewById again, and requireView throws before the view is
 * created or after it is destroyed.
 */
private val AboutFragment.progressBar: android.widget.ProgressBar get() = find(R.id.progressBar)
private val AboutFragment.markdownView: android.widget.TextView get() = find(R.id.markdownView)
private val AboutFragment.versionTv: android.widget.TextView get() = find(R.id.versionTv)
private val AboutFragment.faqTv: android.widget.TextView get() = find(R.id.faqTv)
private val AboutFragment.feedbackTv: android.widget.TextView get() = find(R.id.feedbackTv)
private val AboutFragment.termsTv: android.widget.TextView get() = find(R.id.termsTv)
private val AboutFragment.contactTv: android.widget.TextView get() = find(R.id.contactTv)
private val AboutFragment.websiteTv: android.widget.TextView get() = find(R.id.websiteTv)
private val AboutFragment.contentCard: android.view.View get() = find(R.id.contentCard)
private val AboutFragment.topBackgroundView: android.view.View get() = find(R.id.topBackgroundView)
private val AboutFragment.bottomBackgroundView: android.view.View get() = find(R.id.bottomBackgroundView)
