package app.locations.select

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.core.LocationTracker
import app.core.TenantSettingsRepository
import app.features.startorder.PaymentType
import app.judo.util.AppExtensionsKt.onTextChanged
import app.judo.util.AppExtensionsKt.setVisible
import app.judo.util.AppExtensionsKt.subscribeOnUINext
import app.ui.base.MvpFragment
import app.ui.base.MvpView
import com.dorvono.peppersdk.model.settings.PayAtTableSettings
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.managers.PermissionsManager

/**
 * Manual start of an order to table, or of paying at the table: the user picks the location from
 * the list and types the table number, the check number or both, as the location's settings ask.
 * Submitting hands them to the start-order screen's presenter through this screen's presenter.
 */
class StartOrderToTableManualFragment : MvpFragment<MvpView, SelectLocationsViewModel>(), MvpView {

    lateinit var configDataManager: TenantSettingsRepository

    lateinit var locationHelper: LocationTracker

    lateinit var permissionsManager: PermissionsManager

    private val locationsAdapter by lazy {
        SelectableLocationAdapter(uiDecorator) { location -> presenter.selectLocation(location) }
    }

    override fun getMvpView(): MvpView = this

    override fun getScreenName(): String = "StartOrderToTableManualFragment"

    override fun getScreenTitle(): String? = null

    override fun getLayoutId(): Int = R.layout.fragment_start_order_to_table_manual

    override fun initViews() {
        val arguments = requireArguments()
        (arguments.getParcelable<PaymentType>(ARG_ORDER_MODE))?.let { presenter.setRetrievalBy(it) }
        presenter.onCityChanged(arguments.getString(ARG_DEFAULT_LOCATION))

        locationsList.adapter = locationsAdapter
        uiDecorator.styleEditText(tableNumberEt)
        uiDecorator.styleEditText(checkNumberEt)
        uiDecorator.styleButtonText(submitBtn)
        onTextChanged(tableNumberEt) { presenter.onPostcodeChanged(it) }
        onTextChanged(checkNumberEt) { presenter.onSearchChanged(it) }
        submitBtn.setOnClickListener { presenter.refresh() }

        addDisposable(subscribeOnUINext(presenter.observeLocations()) { locationsAdapter.submitList(it) })
        addDisposable(subscribeOnUINext(presenter.observeLoading()) { setVisible(progressBar, it) })
        addDisposable(subscribeOnUINext(presenter.observeSelectionMode()) { submitBtn.isEnabled = it })
        addDisposable(subscribeOnUINext(presenter.observeRetrievalBy()) { retrievalBy ->
            // Without settings for the location both numbers may be given.
            val by = retrievalBy.value ?: PayAtTableSettings.RetrievalBy.BOTH
            setVisible(tableNumberEt, by != PayAtTableSettings.RetrievalBy.CHECK)
            setVisible(checkNumberEt, by != PayAtTableSettings.RetrievalBy.TABLE)
        })
        presenter.onDestroy()
    }

    private inline fun <reified T : View> find(id: Int): T = requireView().findViewById(id)
    private val locationsList get() = find<RecyclerView>(R.id.locationsRv)
    private val tableNumberEt get() = find<EditText>(R.id.tableNumberEt)
    private val checkNumberEt get() = find<EditText>(R.id.checkNumberEt)
    private val submitBtn get() = find<Button>(R.id.submitBtn)
    private val progressBar get() = find<ProgressBar>(R.id.progressBar)

    companion object {
        private const val ARG_ORDER_MODE = "order_mode"
        private const val ARG_DEFAULT_LOCATION = "default_location"

        @JvmStatic
        fun newInstance(orderMode: PaymentType?, defaultLocation: String?) = StartOrderToTableManualFragment().apply {
            arguments = bundleOf(ARG_ORDER_MODE to orderMode, ARG_DEFAULT_LOCATION to defaultLocation)
        }
    }
}
