/*
 * Shows one server-driven module, selected by moduleId, inside a frame. On attach it fetches the
 * module from ScreenManager, unless one is already held and the module is not expanded, and shows
 * a progress bar while the request runs. Each result goes through onModuleUpdated, which stores it
 * in currentModule and re-renders when it changed. Rendering replaces all children with a vertical
 * stack of a header and a flow or carousel renderer chosen by LayoutType. While attached it
 * listens on the Otto bus for refresh events. Detaching unregisters, clears subscriptions and
 * forgets the module, so the next attach fetches again.
 */
package app.module.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.LinearLayout.VERTICAL
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.cache.PepperRepository
import app.cache.PreferenceStore
import app.core.LayoutType
import app.core.LayoutType.CAROUSEL
import app.core.LayoutType.FLOW
import app.core.TenantSettingsRepository
import app.menu.listeners.ClickListenerFactory
import app.menu.listeners.ModuleRenderer
import app.menu.listeners.ModuleViewFactory
import app.pepper.events.AppEvents.ModuleEvent
import app.screens.ScreenManager
import com.elnono.tenants.lostcoffee.R
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleType.AWARDS
import com.dorvono.peppersdk.model.view.ModuleType.FAVOURITES
import com.dorvono.peppersdk.model.view.ModuleType.MARKETING
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

@SuppressLint("ViewConstructor")
internal class ModuleContainerView(
    private val moduleId: String,
    private val layoutFetcher: ScreenManager,
    private val templatedUiSettings: TemplatedUiSettings,
    private val ctaListenerFactory: ClickListenerFactory,
    private val moduleItemFactory: ModuleViewFactory,
    private val storageHelper: PreferenceStore,
    private val sdkHelper: PepperRepository,
    private val eventBus: Bus,
    private val configDataManager: TenantSettingsRepository,
    context: Context
) : FrameLayout(context) {

    /**
     * Set only after register, so onDetachedFromWindow unregisters only when a matching register
     * happened.
     */
    private var attached = false
    /**
     * 16dp in pixels; at density 2.0 this is 32px, giving the progress bar 8px elevation and 16px
     * top and bottom margins.
     */
    private val spacingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
    )
    /**
     * Holds the last rendered module. Null means nothing has been received since the last attach,
     * which triggers a fetch.
     */
    private val currentModule = AtomicReference<Module>()
    private val disposables = CompositeDisposable()

    init {
        // Lets children, such as carousel items, draw outside the bounds of this frame.
        clipChildren = false
        clipToPadding = false
    }

    private fun assignUniqueId(view: View?) {
        view?.id = UUID.randomUUID().hashCode()
    }

    /**
     * Both LayoutType branches cast the inflated root to ModuleRenderer, so each layout's root
     * view must implement it.
     */
    private fun createModuleView(inflater: LayoutInflater, module: Module) =
        when (LayoutType.forModuleType(module.type)) {
            FLOW -> inflater.inflate(R.layout.v4_inc_module_flow, this, false)
                .let { it as ModuleRenderer }

            CAROUSEL -> inflater.inflate(R.layout.v4_inc_module_carousel, this, false)
                .let { it as ModuleRenderer }

        }.also { assignUniqueId(it as View) }

    /**
     * There are three cases. With a title, it shows the title and an enabled secondary action.
     * With no title and an index other than 0, it hides the title and action but keeps the header
     * view in the layout. With no title at index 0, it hides the whole header.
     */
    private fun createHeaderView(inflater: LayoutInflater, module: Module, isPartOfList: Boolean) =
        inflater.inflate(R.layout.v4_inc_module_header, this, false)
            .also { assignUniqueId(it) }
            .let {
                when {
                    !module.title.isNullOrEmpty() -> {
                        it.findViewById<TextView>(R.id.title)!!.apply {
                            setTextColor(templatedUiSettings.anchorTextColour)
                            text = module.title

                            module.secondaryAction?.takeIf { it.isEnabled }?.let { action ->
                                it.findViewById<TextView>(R.id.secondaryAction)!!.apply {
                                    isVisible = true
                                    setTextColor(templatedUiSettings.tintColour)
                                    text = action.title
                                    // Here `it` is the inflated header, so the click listener is
                                    // set on the whole header view rather than on the action text.
                                    it.setOnClickListener(
                                        ctaListenerFactory.secondaryActionListener(module.type, action.action)
                                    )
                                }
                            }
                        }
                    }
                    isPartOfList -> {
                        it.findViewById<View>(R.id.title)!!.isVisible = false
                        it.findViewById<View>(R.id.secondaryAction)!!.isVisible = false
                    }
                    else -> {
                        it.isVisible = false
                    }
                }

                it
            }

    @Synchronized
    fun renderModule(module: Module?) {
        // Removing all views also removes any progress bar. A module that is not renderable leaves
        // the frame empty.
        removeAllViews()

        if (isRenderable(module)) {
            module?.let {
                val inflater = LayoutInflater.from(context)
                // A nonzero index is passed as isPartOfList, so only the first module may hide its
                // header entirely.
                val headerView = createHeaderView(inflater, it, it.index != 0)
                val moduleRenderer = createModuleView(inflater, it).apply {
                    bindModule(it, moduleItemFactory, storageHelper, sdkHelper, configDataManager)
                }

                LinearLayout(context).apply {
                    orientation = VERTICAL
                    clipChildren = false
                    clipToPadding = false
                    addView(headerView, MATCH_PARENT, WRAP_CONTENT)
                    addView(moduleRenderer.container, MATCH_PARENT, WRAP_CONTENT)
                }.also {
                    addView(it, MATCH_PARENT, WRAP_CONTENT)
                }
            }
        }
    }

    /**
     * Null gives false.
     */
    fun isAwardsOrFavourites(module: Module?): Boolean {
        return module?.let {
            it.type == AWARDS || it.type == FAVOURITES
        } ?: false
    }

    /**
     * Progress bars use the shared companion id, so hiding finds and removes the first view with
     * that id.
     */
    @Synchronized
    private fun showProgress(shouldShow: Boolean) {
        if (shouldShow) {
            ProgressBar(context).apply {
                id = progressBarId
                elevation = spacingPx / 4.0f

                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER).apply {
                    setMargins(0, (spacingPx / 2).toInt(), 0, (spacingPx / 2).toInt())
                }
            }.let {
                addView(it)
            }
        } else {
            findViewById<View>(progressBarId)?.let {
                removeView(it)
            }
        }
    }

    fun onModuleUpdated(module: Module) {
        // Ignore modules not for us
        if (module.id != moduleId) return

        // Only re-render when the module has changed; awards and favourites always re-render
        val currentModuleValue = currentModule.get()
        // Equality depends on Module's equals. Awards and favourites always re-render, even when
        // they compare equal.
        if (currentModuleValue == null || currentModuleValue != module || isAwardsOrFavourites(module)) {
            currentModule.set(module)
            renderModule(module)
        }
    }

    /**
     * The progress bar is added on subscribe and removed in doFinally, whether the request
     * succeeds, fails or is disposed. Errors are dropped, and the subscription is cleared on
     * detach.
     */
    private fun fetchModules(isForced: Boolean = false) {
        disposables += layoutFetcher
            .getModule(moduleId, isForced)
            .doOnSubscribe { showProgress(true) }
            .doFinally { showProgress(false) }
            .subscribe({ onModuleUpdated(it) }, ignoreError())
    }

    /**
     * A MARKETING module with null or empty items is not renderable. Every other FLOW type and
     * every CAROUSEL type is renderable, and null is not.
     */
    fun isRenderable(module: Module?) = module?.let {
        when (LayoutType.forModuleType(it.type)) {
            FLOW -> {
                (it.type == MARKETING && it.items != null && it.items!!.isNotEmpty()) || it.type != MARKETING
            }
            CAROUSEL -> true
        }
    } ?: false

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fetches without forcing; expanded modules are fetched again on every attach.
        if (currentModule.get() == null || layoutFetcher.isModuleExpanded(moduleId)) {
            fetchModules()
        }

        eventBus.register(this)
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (attached) {
            eventBus.unregister(this)
            attached = false
        }

        // clear() disposes the current subscriptions but keeps the CompositeDisposable usable, so
        // fetches after a reattach can still be added.
        disposables.clear()
        currentModule.set(null)
    }

    @Subscribe
    fun onRefreshModuleCategory(event: ModuleEvent) {
        // Compares the event's module type with the current module's type. A forced fetch runs
        // only when they match, and never while no module is held.
        if (currentModule.get()?.type == event.module) {
            fetchModules(isForced = true)
        }
    }

    /**
     * Every fetch error is swallowed, so a failed request leaves whatever was last rendered.
     */
    private fun ignoreError(): Consumer<Throwable> = IgnoreErrorConsumer

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Ignore
        }
    }

    private companion object {
        /**
         * Generated once per process and shared by every instance, which is enough because each
         * frame searches only its own children.
         */
        val progressBarId: Int = UUID.randomUUID().hashCode()
    }
}
