/*
 * Supplies UI styling properties that persist across restarts. They are read once from the
 * "ui_settings" preferences, or built from app resource defaults when nothing is stored, and then
 * wrapped in a settings holder. Each update made through the holder is written back at once, and
 * the current properties are written again whenever the app process stops.
 */
package com.elnono.tenants.tenantname.managers

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppResources
import app.judo.util.putObject
import app.module.ui.TemplatedUiSettings
import com.google.gson.Gson
import com.elnono.tenants.lostcoffee.R
import com.dorvono.peppersdk.model.view.UIProperties

class UiSettingsProvider(
  context: Context,
  private val gson: Gson,
  private val resourceManager: AppResources
) {

    private val uiSettingsCache = context.getSharedPreferences("ui_settings", Context.MODE_PRIVATE)

    private val propertiesLazy = lazy { loadProperties() }
    /**
     * Reading settingsHolder first also triggers loadProperties through cachedProperties. Each of
     * the two values is built at most once per instance.
     */
    private val holderLazy = lazy { createHolder(cachedProperties) }

    val cachedProperties: UIProperties
        get() = propertiesLazy.value

    val settingsHolder: TemplatedUiSettings
        get() = holderLazy.value

    private fun loadProperties(): UIProperties {
        // A missing key or a null stored string falls back to resource defaults. A stored string
        // that Gson reads as null hits !! and throws instead.
        return (if (uiSettingsCache.contains("ui_props")) {
            uiSettingsCache.getString("ui_props", null)?.let {
                gson.fromJson(it, UIProperties::class.java)!!
            }
        } else null)
                ?: UIProperties(
                        resourceManager.getHexColor(R.color.uiProperties_tintColour),
                        resourceManager.getHexColor(R.color.uiProperties_anchorBackgroundColour),
                        resourceManager.getHexColor(R.color.uiProperties_anchorTitleTextColour),
                        resourceManager.getHexColor(R.color.uiProperties_anchorTextColour),
                        resourceManager.getHexColor(R.color.uiProperties_primaryActionTextColour),
                        resourceManager.getHexColor(R.color.uiProperties_primaryActionBackgroundColour),
                        resourceManager.getBoolean(R.bool.uiProperties_useRoundedCorners)
                )
    }

    private fun createHolder(properties: UIProperties): TemplatedUiSettings = PersistingSettingsHolder(properties)

    private fun saveCurrentProperties() {
        // This goes through settingsHolder, so on ON_STOP it builds the holder, and loads the
        // properties, if nothing has accessed them yet.
        uiSettingsCache.edit()
                .putObject(gson, "ui_props", settingsHolder.properties)
                .apply()
    }

    private fun saveProperties(properties: UIProperties) {
        uiSettingsCache.edit().putObject(gson, "ui_props", properties).apply()
    }

    init {
        // Kotlin runs initializers and init blocks in declaration order, so the preferences and
        // lazies above already exist when onStop can fire.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                saveCurrentProperties()
            }
        })
    }

    private inner class PersistingSettingsHolder(properties: UIProperties) : TemplatedUiSettings(properties) {
        override fun updateProperties(properties: UIProperties) {
            // Updates the in-memory state first, then persists the same object, written to disk
            // asynchronously through apply.
            super.updateProperties(properties)
            saveProperties(properties)
        }
    }

    companion object
}
