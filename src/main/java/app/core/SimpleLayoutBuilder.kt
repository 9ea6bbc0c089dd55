/*
 * Builds a fixed vertical screen from local data instead of server-sent modules. It inflates the
 * simple fragment layout and fills its container in a fixed order: an optional preorder
 * call-to-action, an optional loyalty awards carousel, then a location view, with a small spacer
 * after each. The Module and ModuleItem objects it passes to the item factory and carousel
 * renderer are built in place, with empty ids, index 0 and BannerSize chosen per section. The two
 * feature flags are read once, when the builder is constructed.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.Space
import app.cache.PepperRepository
import app.cache.PreferenceStore
import app.menu.listeners.ModuleRenderer
import app.menu.listeners.ModuleViewFactory
import app.screens.ScreenTypeProvider
import app.support.ResourceIds
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAItemView
import com.dorvono.peppersdk.model.view.BannerSize
import com.dorvono.peppersdk.model.view.Display
import com.dorvono.peppersdk.model.view.ItemType
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import com.dorvono.peppersdk.model.view.ModuleType
import java.util.UUID

class SimpleLayoutBuilder(
    private val configDataManager: TenantSettingsRepository,
    private val storageHelper: PreferenceStore,
    private val sdkHelper: PepperRepository,
    private val resourceManager: AppResources
) : ViewCreator {
    /**
     * Both flags are captured at construction, so a later settings change does not affect views
     * built by this instance.
     */
    private val preorderEnabled = configDataManager.isPreOrderEnabled
    private val carouselEnabled = configDataManager.isLoyaltyEnabled

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        screenLayoutInformation: ScreenTypeProvider,
        index: Int,
        moduleItemFactory: ModuleViewFactory
    ): View {
        return inflater
            .inflate(R.layout.v4_simple_fragment_layout, container, false)
            .also {
                // The inflated layout must contain this container; if it does not, the !! throws.
                it.findViewById<LinearLayout>(ResourceIds.simpleLayoutContainer)!!.apply {
                    //Preorder
                    if (preorderEnabled) {
                        addView(
                            (moduleItemFactory.createCtaItem(
                                createPrimaryActionModule(), createPreorderItem(), this
                            ) as CTAItemView).apply {
                                (if (resourceManager.hasMipmap("simple_preorder_image")) {
                                    LinearLayout.LayoutParams(MATCH_PARENT, 0).apply {
                                        weight = 1f
                                    }
                                } else {
                                    LinearLayout.LayoutParams(
                                        MATCH_PARENT,
                                        resourceManager.getDimension(R.dimen.v4_static_item_height).toInt()
                                    )
                                }.apply {
                                    leftMargin = resourceManager.getDimension(R.dimen.default_margin_small).toInt()
                                    rightMargin = resourceManager.getDimension(R.dimen.default_margin_small).toInt()
                                }).let {
                                    layoutParams = it
                                }
                                // Random UUID-hash ids give each dynamically added view an id that
                                // is unlikely to clash with its siblings.
                                id = UUID.randomUUID().hashCode()
                                setImage(resourceManager.getMipmapDrawable("simple_preorder_image"))
                            }
                        )
                        addView(createSpacer(container.context))
                    }

                    //Container for carousel (loyalty)
                    if (carouselEnabled) {
                        // The carousel is inflated without attaching to this container. Only its
                        // container view is added, so the renderer must be bound before addView.
                        addView((inflater.inflate(
                            R.layout.v4_inc_module_carousel,
                            this,
                            false
                        ) as ModuleRenderer).apply {
                            // Binds the local awards module, whose item list is empty, through the
                            // same renderer path that ModuleContainerView uses for server modules.
                            bindModule(
                                createAwardsModule(),
                                moduleItemFactory,
                                storageHelper,
                                sdkHelper,
                                configDataManager
                            )
                            this.container.id = UUID.randomUUID().hashCode()
                        }.container)
                        addView(createSpacer(container.context))
                    }

                    //Location
                    addView(
                        moduleItemFactory.createSimpleLocationView(this).also {
                            // Uses the same fixed height and small side margins as the non-image
                            // preorder CTA, so the two rows line up.
                            it.layoutParams = LinearLayout.LayoutParams(
                                MATCH_PARENT, resourceManager.getDimension(R.dimen.v4_static_item_height).toInt()
                            ).apply {
                                leftMargin = resourceManager.getDimension(R.dimen.default_margin_small).toInt()
                                rightMargin = resourceManager.getDimension(R.dimen.default_margin_small).toInt()
                            }
                        }
                    )
                    addView(createSpacer(container.context))
                }
            }
    }

    /**
     * A placeholder AWARDS module with an empty id, index 0, double banner size and no items,
     * given only to the carousel renderer.
     */
    private fun createAwardsModule(): Module = Module(
        "",
        0,
        ModuleType.AWARDS,
        null,
        Display(BannerSize.DOUBLE),
        null,
        listOf(),
        null
    )

    /**
     * The preorder item inside this module is a separate instance from the one createView passes
     * alongside it, because each call to createPreorderItem builds a new item.
     */
    private fun createPrimaryActionModule(): Module = Module(
        "",
        0,
        ModuleType.PRIMARY_ACTION,
        null,
        Display(BannerSize.SINGLE),
        null,
        listOf(createPreorderItem()),
        null
    )

    /**
     * Takes its label from the pre-order CTA string resource and its type from PREORDER, with a
     * fixed third argument of 0.
     */
    private fun createPreorderItem() = ModuleItem(
        resourceManager.getString(R.string.simple_layout_pre_order_cta),
        ItemType.PREORDER,
        0
    )

    /**
     * Adds a vertical gap of default_margin_small height between sections. The width is 0 because
     * the spacer only needs to take up height in the vertical container.
     */
    private fun createSpacer(context: Context) =
        Space(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                0, resourceManager.getDimension(R.dimen.default_margin_small).toInt()
            )
        }
}
