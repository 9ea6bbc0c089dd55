package app.debug.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Location
import android.text.InputType
import android.util.Patterns
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import com.elnono.tenants.lostcoffee.R
import app.core.TenantSettingsRepository
import app.cache.LocationCache
import app.pepper.events.menu.LocationItem
import app.gdpr.injection.ConfigSettingsDialogFragment
import app.debug.settings.localization.LocalizationDialogFragment
import app.ui.base.MvpFragment
import app.ui.base.MvpView
import app.util.AppRestarter


import app.pepper.api.PepperApi
import app.cache2.ServiceProvider.ServiceType
import app.net.CacheUtils

/**
 * The debug screen lets the user do several things: show service URLs, feed a chosen debug
 * location into the LocationCache as a GPS fix, and switch the base template URL or per-service
 * URLs, each switch followed by an app restart. Its views come from the extension properties at
 * the end of the file, which call requireView, so they work only while the fragment's view exists.
 */
class DebugFragment: MvpFragment<MvpView, BaseDialog>(), MvpView {
    companion object {
        fun newInstance() = DebugFragment()
    }

    override fun getMvpView(): DebugFragment = this
    override fun getScreenName() = "fragDebug"
    override fun getScreenTitle(): String = getString(com.elnono.tenants.lostcoffee.R.string.debug_screen_title)
    override fun getLayoutId() = com.elnono.tenants.lostcoffee.R.layout.fragment_debug
    /**
     * Receives mock GPS fixes from applyMockLocation and is cleared whenever mocking is turned
     * off; being lateinit, it must be assigned before initViews runs, because
     * setMockEnabled(false) touches it there.
     */
    lateinit var currentSession: LocationCache
    /**
     * Supplies currentSettings for the settings sheet and templateUrl, which the Clear button
     * restores as the base URL.
     */
    lateinit var configDataManager: TenantSettingsRepository

    override fun initViews() {
        appVersionTv.text = "Version: 4.08.061 - 821"

        // Starts with mocking off, which also clears any location already held in currentSession.
        setMockEnabled(false)

        val locationNames = ArrayList<String>()
        // The short list is used unless it is null; then the long list is used, and an empty list
        // when both are null. An empty short list is kept as it is.
        var locationsList = storageHelper.getShortDebugLocations()
        val demoLocationList = storageHelper.getLongDebugLocations()

        if (locationsList == null) {
            locationsList = demoLocationList ?: ArrayList()
        }

        // locations and locationNames share the same order, so a spinner position indexes the
        // matching LocationItem in applyMockLocation.
        locations = locationsList
        locations?.forEach {
            locationNames.add(it.name)
        }

        val adapter = ArrayAdapter<String>(requireActivity(), com.elnono.tenants.lostcoffee.R.layout.spinner_layout, locationNames)
        adapter.setDropDownViewResource(com.elnono.tenants.lostcoffee.R.layout.spinner_layout)

        locationsSpinner.adapter = adapter

        // The switch stays on only when there is at least one location; with null or empty
        // locations, setMockEnabled(false) unchecks it again at once.
        enableMockSwitch.setOnCheckedChangeListener { compoundButton, enabled ->
            setMockEnabled(enabled && locations?.isNotEmpty() ?: false)
        }

        val builder = StringBuilder()
        builder.append("TemplateURL: ${PepperApi.getToken()}").append("\n");
        // Adds a "NAME: url" line for each ServiceType whose cached value is non-null; types with
        // no cached value are left out.
        for(next in ServiceType.values()) {
            val url = PepperApi.getCachedValue(next)
            if(url != null) {
                builder.append(next.name).append(": ").append(url).append("\n")
            }
        }

        // The predicate trim drops leading and trailing characters at or below space, which
        // removes the final newline.
        currentV4Url.text = builder.toString().trim { it <= ' ' }

        setMockLocationButton.setOnClickListener { applyMockLocation() }

        overrideBetaUrlButton.setOnClickListener { useBetaTemplate() }
        overrideProdUrlButton.setOnClickListener { useProdTemplate() }
        overrideCustomUrlButton.setOnClickListener { showCustomUrlDialog() }
        debugSettingsButton.setOnClickListener { showConfigSettingsDialog() }
        debugLocalizationButton.setOnClickListener { showLocalizationDialog() }
        clearDataButton.setOnClickListener { resetAppData() }
        tenantSettingsButton.setOnClickListener { showSettingsDialog() }
    }

    /**
     * Keeps the switch, spinner and apply button in the same state; turning mocking off also
     * clears currentSession.
     */
    private fun setMockEnabled(enabled: Boolean) {
        enableMockSwitch.isChecked = enabled
        locationsSpinner.isEnabled = enabled
        setMockLocationButton.isEnabled = enabled

        if (!enabled) {
            currentSession.clear()
        }
    }

    private fun resetAppData() {
        // Clears the app cache first, then hands off to AppRestarter.
        CacheUtils.clearCache(requireContext())
        AppRestarter.instance.restartAndExit(requireContext())
    }

    private fun showSettingsDialog() {
        val settings = configDataManager.currentSettings

        // A null settings object shows the text "NO SETTINGS" instead of pretty-printed JSON.
        val text = settings?.let { com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(it).toString() } ?: "NO SETTINGS"

        val scrollView = NestedScrollView(requireContext())
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Converts 16dp to whole pixels for the current density; for example, at density 2.0 it
        // gives 32px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        scrollView.setPadding(padding, padding, padding, padding)
        // With clipToPadding off, content scrolls through the padding area instead of being cut at
        // its edge.
        scrollView.clipToPadding = false

        val textView = TextView(requireContext())
        textView.text = text
        
        scrollView.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireContext())
        dialog.setContentView(scrollView)
        dialog.show()
    }

    fun applyMockLocation() {
        // The selected spinner position is used directly as an index into locations. Nothing
        // happens when locations is null.
        val pos = locationsSpinner.selectedItemPosition
        locations?.get(pos)?.let {
            // Only latitude and longitude are copied into the new "gps" Location; time and
            // accuracy are left unset.
            val location = Location("gps")
            location.latitude = it.latitude
            location.longitude = it.longitude
            currentSession.updateGpsLocation(location)
        }
    }

    /**
     * Assigned in initViews from the debug location lists and null until then.
     */
    var locations: List<LocationItem>? = null

    private fun showLocalizationDialog() {
        // The tags name these dialogs within the child fragment manager.
        LocalizationDialogFragment().show(childFragmentManager, "DebugLocalizationDialogFragment")
    }

    private fun showConfigSettingsDialog() {
        ConfigSettingsDialogFragment().show(childFragmentManager, "DebugConfigSettingsDialogFragment")
    }

    fun useBetaTemplate() {
        // Sets the base URL from the beta string resource, then asks navigationCallback to restart
        // the app.
        PepperApi.setBaseUrl(getString(com.elnono.tenants.lostcoffee.R.string.v4_template_url_beta))
        navigationCallback.restartApp()
    }

    fun useProdTemplate() {
        PepperApi.setBaseUrl(getString(com.elnono.tenants.lostcoffee.R.string.v4_template_url_prod))
        navigationCallback.restartApp()
    }

    /**
     * The dialog takes a URL and a target. "TEMPLATE" sets the base URL, and any ServiceType name
     * stores the URL for that service. OK with a valid URL and Clear both end with an app restart.
     */
    fun showCustomUrlDialog() {
        val builder = AlertDialog.Builder(getContext())
        builder.setTitle(com.elnono.tenants.lostcoffee.R.string.dialog_enter_url_title)

        val layout = LinearLayout(getContext())
        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layout.orientation = LinearLayout.VERTICAL
        val viewInput = EditText(getContext())
        viewInput.inputType = InputType.TYPE_TEXT_VARIATION_URI
        viewInput.setText("https://");
        viewInput.setSelection(viewInput.text.length)
        layout.addView(viewInput, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // "TEMPLATE" maps to null and stands for the base template URL
        val serviceMap = mutableMapOf<String, ServiceType?>()
        // mutableMapOf keeps insertion order, so "TEMPLATE" is the spinner's first and default
        // entry, followed by the ServiceType names in declaration order.
        serviceMap["TEMPLATE"] = null
        for(next in ServiceType.values()) {
            serviceMap[next.name] = next
        }
        val spinnerServiceType = Spinner(getContext())
        // The spinner holds only the key strings; the OK and Clear handlers map the selected
        // string back through serviceMap.
        spinnerServiceType.adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1,  ArrayList<String>(serviceMap.keys))
        layout.addView(spinnerServiceType, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        builder.setView(layout)

        builder.setPositiveButton(com.elnono.secretdj.R.string.ok) { dialog, which ->
            val url = viewInput.text.toString()
            // On input that does not match WEB_URL, a toast is shown and no URL is stored.
            if (Patterns.WEB_URL.matcher(url).matches()) {
                val selectedItem = spinnerServiceType.selectedItem as String
                val serviceType = serviceMap.get(selectedItem)
                // A null value here means the "TEMPLATE" entry was chosen.
                if(serviceType == null) {
                    PepperApi.setBaseUrl(url)
                } else {
                    PepperApi.storeCredential(serviceType, url)
                }
                navigationCallback.restartApp()
            } else {
                Toast.makeText(getContext(), com.elnono.tenants.lostcoffee.R.string.error_url_not_valid, Toast.LENGTH_SHORT).show()
            }
        }

        builder.setNeutralButton("Clear") { dialog, which ->
            val selectedItem = spinnerServiceType.selectedItem as String
            val serviceType = serviceMap.get(selectedItem)
            if(serviceType == null) {
                // Clearing the template restores configDataManager's templateUrl, while clearing a
                // service stores null for that service.
                PepperApi.setBaseUrl(configDataManager.templateUrl)
            } else {
                PepperApi.storeCredential(serviceType, null)
            }
            navigationCallback.restartApp()
        }

        builder.setNegativeButton(com.elnono.tenants.lostcoffee.R.string.cancel, CancelClickListener)
        builder.show()
    }

    /**
     * A single shared listener object, whose only action is to cancel the dialog that was clicked.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// The views of fragment_debug, looked up in the fragment's view.
private fun <T : android.view.View> DebugFragment.find(id: Int): T = requireView().findViewById(id)
/**
 * Each of these getters runs findViewById on every access, with nothing cached; find goes through
 * requireView, which throws once the view is gone.
 */
private val DebugFragment.appVersionTv: android.widget.TextView get() = find(R.id.appVersionTv)
private val DebugFragment.currentV4Url: android.widget.TextView get() = find(R.id.currentV4Url)
private val DebugFragment.locationsSpinner: android.widget.Spinner get() = find(R.id.locationsSpinner)
private val DebugFragment.enableMockSwitch: android.widget.CompoundButton get() = find(R.id.enableMockSwitch)
private val DebugFragment.setMockLocationButton: android.widget.Button get() = find(R.id.setMockLocationButton)
private val DebugFragment.overrideBetaUrlButton: android.widget.Button get() = find(R.id.overrideBetaUrlButton)
private val DebugFragment.overrideProdUrlButton: android.widget.Button get() = find(R.id.overrideProdUrlButton)
private val DebugFragment.overrideCustomUrlButton: android.widget.Button get() = find(R.id.overrideCustomUrlButton)
private val DebugFragment.debugSettingsButton: android.widget.Button get() = find(R.id.debugSettingsButton)
private val DebugFragment.debugLocalizationButton: android.widget.Button get() = find(R.id.debugLocalizationButton)
private val DebugFragment.clearDataButton: android.widget.Button get() = find(R.id.clearDataButton)
private val DebugFragment.tenantSettingsButton: android.widget.Button get() = find(R.id.tenantSettingsButton)
