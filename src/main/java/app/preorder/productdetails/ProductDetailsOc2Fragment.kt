/*
 * Shows one product's detail screen in the preorder flow and keeps it in step with a presenter.
 * onCreate passes the product to presenter.selectItem, taking it from the arguments or, failing
 * that, from the saved state. initViews styles the views and subscribes to the presenter's
 * selected item, and every emission goes through bindProduct into the detail, nutrition,
 * customisation, quantity and basket sections. The BehaviorSubject showVariantPicker is shared
 * state for the variant picker: taps, back presses, the transition listener and the analytics all
 * read it or push to it. The entering transition is postponed in onCreate, and bindProductImage
 * starts it once an image or visualisation is ready.
 */
package app.preorder.productdetails

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.google.android.material.chip.Chip
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter
import com.squareup.picasso.Callback
import com.dorvono.peppersdk.model.menu.ProductModifier
import app.core.AnalyticsManager
import app.core.TenantSettingsRepository
import app.filter.model.OrderHelper
import app.judo.util.isVisible
import app.judo.util.setVisible
import app.judo.util.AppExtensionsKt.subscribeOnUINext
import app.judo.util.AppExtensionsKt.subscribeOnUINextWithError
import app.navigation.BackPressHandler
import app.pepper.events.menu.Product
import app.placeholder.Placeholder
import app.ui.base.MvpFragment
import app.ui.modifier.ModifierListView
import app.util.CurrencyFormatter
import app.util.ViewAnimator
import app.util.load
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Also handles back presses. handleBackPress always returns true, so this fragment does its own
 * back navigation.
 */
class ProductDetailsOc2Fragment : MvpFragment<ProductDetailsView,
    ProductDetailsBase>(), ProductDetailsView,
    BackPressHandler {

    /**
     * It is lateinit and read only by checkAvailability, so it must be assigned before that call,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var configDataManager: TenantSettingsRepository

    @SuppressLint("StringFormatMatches")
    private fun bindAddToBasketButton(product: Product) {
        if (product.isPurchasable) {
            val addToBasketBtn = Observable.combineLatest(
                presenter.observeTotalPrice(),
                presenter.observeQuantity(),
                presenter.observeAvailability(),
                Function3 { price: Double, count: Int, isValid: Boolean -> Triple(price, count, isValid) }
            )

            addDisposable(
                addToBasketBtn.subscribe({
                    val (price, count, isValid) = it
                    if (isValid) {
                        // The safe call skips the update if the view lookup returns null because
                        // the view is gone.
                        btn_buy_button?.apply {
                            text = resourceManager.getString(
                                R.string.add_item_to_basket_btn,
                                Placeholder.withQuantity(count),
                                Placeholder.withPrice(
                                    CurrencyFormatter.formatAmountWithCents(
                                        this@ProductDetailsOc2Fragment.resources,
                                        price
                                    )
                                )
                            )
                        }
                    } else {
                        // An invalid selection shows a fixed label with no price or count, but the
                        // button is still shown.
                        btn_buy_button?.apply {
                            text = resourceManager.getString(R.string.product_details_add_to_basket_invalid_btn)
                        }
                    }
                }, {
                    // An error in the combined stream is only printed, so the button keeps its
                    // last label.
                    it.printStackTrace()
                })
            )

        } else {
            btn_buy_button?.setVisible(false)
        }
    }

    /**
     * If the shared-element enter transition is a Transition, maybeShowVariantPicker waits for it
     * to end. Otherwise the elvis branch calls it at once, before selectItem below has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (sharedElementEnterTransition as? Transition)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                maybeShowVariantPicker()
            }
        }) ?: maybeShowVariantPicker()

        // The enter transition is held until startPostponedEnterTransition is called in
        // bindProductImage, or until 500 ms pass, whichever comes first.
        postponeEnterTransition(SCREEN_ENTERING_DURATION_MS, TimeUnit.MILLISECONDS)

        // The arguments take priority over the saved state. If neither holds the product, null is
        // passed on.
        presenter.selectItem(
            arguments?.getParcelable(KEY_PRODUCT) ?: savedInstanceState?.getParcelable(
                KEY_PRODUCT
            )
        )
    }

    /**
     * Runs the one-time setup: styles the views, wires the variant picker and sets up the
     * subscriptions that drive later binds.
     */
    override fun initViews() {
        (activity as? PreOrderOC2Activity)?.setupToolbar(toolbar_product_details_oc2)
        uiDecorator.styleLinks(title)

        uiDecorator.styleCardWithRadius(oc2_img_card, false)
        // An alpha of 150 out of 255 makes the overlay about 59% opaque over the anchor background
        // colour.
        contentOverlay.setBackgroundColor(
            ColorUtils.setAlphaComponent(uiDecorator.uiSettings.anchorBackgroundColour, 150)
        )

        // Style the chevron icon that opens the variant picker
        uiDecorator.tintImage(variantPickerExpandIv)

        uiDecorator.styleLinkText(moreInfoBtn)
        uiDecorator.styleCard(descriptionCard)

        uiDecorator.applyImageCorners(productImage)
        uiDecorator.applyTopCorners(customProductVisualisationIv)

        uiDecorator.styleTextAndLinks(shortDescription)
        uiDecorator.styleTextAndLinks(longDescription)
        uiDecorator.styleTextAndLinks(product_name)

        uiDecorator.styleTextAndLinks(tv_product_details_oc2_allergens_title)
        uiDecorator.styleCard(customiseCard)
        uiDecorator.applyCornerRadius(addToBasketContainer)
        uiDecorator.styleButtonText(btn_buy_button)
        uiDecorator.stylePlusMinusCounter(quantityCounter)
        // The counter's elevation is set to zero after stylePlusMinusCounter has run.
        quantityCounter.elevation = 0f
        quantityCounter.setHighlighted(true, uiDecorator.rippleColor)

        descriptionCard.setStrokeColor(uiDecorator.rippleColor)
        customiseCard.setStrokeColor(uiDecorator.rippleColor)

        uiDecorator.applyBackground(divider)
        uiDecorator.applyBackground(expandedDetailsDivider)

        // Nested scrolling is off, so the outer scroll view does the scrolling. With no item
        // animator, the list changes between one variant and all of them without item animations.
        variantPickerRv.isNestedScrollingEnabled = false
        variantPickerRv.itemAnimator = null
        variantPickerRv.adapter = variantsAdapter

        // The chevron opens the picker and the dimmed overlay closes it. Both only push to
        // showVariantPicker, and the subscriptions below apply the change.
        variantPickerExpandIv.setOnClickListener {
            showVariantPicker.onNext(true)
        }

        contentOverlay.setOnClickListener {
            showVariantPicker.onNext(false)
        }

        addDisposable(
            subscribeOnUINext(presenter.observeSelectedItem()) { bindProduct(it) }
        )

        // When the picker is closed, only the variant whose productId matches the selected product
        // is kept, or an empty list if none matches. When it is open, every variant is kept. For
        // example, with variants A, B, C and B selected, closed gives [B] and open gives [A, B,
        // C].
        val variantsStream = Observable
            .combineLatest(presenter.observeVariants(),
                showVariantPicker,
                presenter.observeSelectedItem(),
                Function3 { variants, showPicker, selectedProduct ->
                    if (!showPicker) {
                        variants.find { it.productId == selectedProduct.productId }?.let {
                            listOf(it)
                        } ?: emptyList<Product>()
                    } else {
                        variants
                    }
                })
        addDisposable(subscribeOnUINextWithError(variantsStream, { bindVariants(it) }, {
            it.printStackTrace()
        }))

        addDisposable(
            subscribeOnUINextWithError(showVariantPicker, {

                // While the picker is open, the overlay shows, the variants become selectable and
                // the chevron is hidden.
                contentOverlay.setVisible(it)
                variantsAdapter.setSelectable(it)

                variantPickerExpandIv.setVisible(!it)
                // Opening moves the basket bar down by the distance from its top to the bottom of
                // the fragment view. For example, a height of 2000 and a top of 1800 give 200,
                // which puts its top at the bottom edge. Closing moves it back to 0.
                addToBasketContainer.animate().translationY(
                    if (it) (requireView().height - addToBasketContainer.top).toFloat() else 0f
                ).start()

            }, {
                it.printStackTrace()
            })
        )

        // Enable animated layout changes after a short delay
        view?.postDelayed({
            (view as? ViewGroup)?.layoutTransition?.enableTransitionType(
                LayoutTransition.CHANGING
            )
            (oc2_content_main as? ViewGroup)?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
            (oc2_img_card as? ViewGroup)?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }, SCREEN_ENTERING_DURATION_MS)

        // skip(1) drops the value the BehaviorSubject replays on subscribe (false at first), so
        // only later opens and closes are logged.
        addDisposable(
            showVariantPicker.skip(1).subscribe({
                if (it) {
                    AnalyticsManager.getInstance().logVariantPickerShown()
                } else {
                    AnalyticsManager.getInstance().logVariantPickerHidden()
                }
            }, {
                it.printStackTrace()
            })
        )

    }

    /**
     * Hands the product and this fragment's services to OrderHelper.showPrepTimeWarning. The
     * Single it returns is the result.
     */
    @SuppressLint("StringFormatInvalid")
    override fun checkAvailability(product: Product): Single<Boolean> {
        return OrderHelper.showPrepTimeWarning(product, resourceManager, configDataManager, childFragmentManager)
    }

    /**
     * The first back press with the picker open only closes the picker. Any other back press
     * leaves the screen through hideLoading.
     */
    override fun handleBackPress(): Boolean {
        if(showVariantPicker.value == true) {
            showVariantPicker.onNext(false)
        } else {
            hideLoading()
        }
        return true
    }

    /**
     * Here, hideLoading navigates back through navigationCallback. handleBackPress depends on
     * this.
     */
    override fun hideLoading() {
        navigationCallback.goBack()
    }

    override fun getMvpView(): ProductDetailsOc2Fragment = this

    override fun getLayoutId(): Int = R.layout.fragment_product_details_oc2

    override fun getScreenName(): String = "ProductDetailsOC2Fragment"

    override fun getScreenTitle(): String? = null

    /**
     * Nothing is added here. It shows an error naming the modifier and its
     * maxOptionSelectionCount.
     */
    override fun addModifier(modifier: ProductModifier) {
        showRestError(
            getString(
                R.string.error_too_many_modifier_options,
                Placeholder.withModifier(modifier.title),
                Placeholder.withQuantity(modifier.maxOptionSelectionCount)
            )
        )
    }

    /**
     * A non-bundle modifier is always kept. A bundle modifier is dropped when it has exactly one
     * product and that product is selected by default. If it isn't dropped that way but has
     * exactly one option, it is kept only when that option is not selected by default.
     */
    private fun bindCustomisations(product: Product) {
        // Bundle modifiers whose only choice is already selected by default are not shown
        var productModifiers = product.modifiers.filter { modifier ->
            if (modifier.isBundleModifier) {
                if (modifier.products.size == 1 && modifier.products[0].isSelectedByDefault) {
                    return@filter false
                } else if (modifier.options.size == 1) {
                    return@filter !modifier.options[0].isSelectedByDefault
                }
            }
            return@filter true
        }

        // The card needs both visible modifiers and a product that can be bought. Otherwise
        // hideDetailsSection runs, and because bindProduct calls this after bindProductDetails,
        // that replaces the collapsed state set there.
        if (productModifiers.isNotEmpty() && product.isPurchasable) {
            customiseCard.setVisible(true)
            // An existing ModifierAdapter is reused. A new one is built only when the list has
            // none, so its listener and stable ids are set up once.
            val modifierAdapter =
                if (customisationsRv.adapter is ModifierAdapter) {
                    customisationsRv.adapter as ModifierAdapter
                } else {
                    ModifierAdapter(
                        uiDecorator,
                        object : ModifierListView.SelectionListener {
                            // Every change of option logs an event and asks the presenter to
                            // refresh. The visualisation is redrawn only when it is showing.
                            override fun onSelectionChanged() {
                                AnalyticsManager.getInstance()
                                    .logEvent("Preorder_Prod_Det_Product_Modified")
                                presenter.refresh()
                                if (customProductVisualisationIv.isVisible) {
                                    customProductVisualisationIv.refresh()
                                }
                            }
                        }).apply {
                        setHasStableIds(true)
                        if (customisationsRv.adapter != this) {
                            customisationsRv.adapter = this
                        }
                    }
                }

            modifierAdapter.submitList(productModifiers)
        } else {
            customiseCard.setVisible(false)
            hideDetailsSection()
        }
    }

    /**
     * Logs the click, then calls presenter.clearSelection.
     */
    private fun onAddToBasketClicked() {
        AnalyticsManager.getInstance().logEvent("Preorder_Prod_Det_AddToBasket_Click")
        presenter.clearSelection()
    }

    private fun onDetailsClicked() {
        AnalyticsManager.getInstance().logEvent("Preorder_Prod_Det_MoreInfo_Click")
        toggleDetails()
    }

    /**
     * Nothing is removed here. It shows an error naming the modifier and its
     * minOptionSelectionCount.
     */
    override fun removeModifier(modifier: ProductModifier) {
        showRestError(
            getString(
                R.string.error_too_few_modifier_options,
                Placeholder.withModifier(modifier.title),
                Placeholder.withQuantity(modifier.minOptionSelectionCount)
            )
        )
    }

    /**
     * Each bind attaches a new NutritionAdapter. The nutrition section is hidden when the list is
     * empty.
     */
    private fun bindNutritionAndTags(product: Product) {
        product.nutritionalInformation.let {
            nutritionContainer.setVisible(it.isNotEmpty())
            nutritionRv.adapter =
                NutritionAdapter(uiDecorator).apply { submitList(it) }
        }

        // Tag groups are flattened into one list of titles, and each title becomes a chip that
        // can't be clicked.
        product.tags.map { it.tags }.flatten().map { it.title }.let {
            tagsContainer.setVisible(it.isNotEmpty())
            if (it.isNotEmpty()) {
                it.map { text ->
                    Chip(context).apply {
                        this.text = text
                        uiDecorator.styleChip(this)
                        isClickable = false

                    }
                }
            } else {
                emptyList()
            }.let { chipList ->
                chip_group_oc2_tags.removeAllViews()
                // The chip group is cleared first, so binding again replaces the tags rather than
                // adding more.
                chipList.forEach { chip ->
                    chip_group_oc2_tags.addView(chip)
                }
            }

        }
    }

    private fun toggleDetails() {
        setDetailsExpanded(!isDetailsExpanded)
    }

    /**
     * Fills the title, image, descriptions, details toggle and allergens for the given product.
     */
    private fun bindProductDetails(product: Product) {
        title.apply {
            // The title shows name while the presenter has a selection, and fullName otherwise.
            text = if (presenter.hasSelection()) {
                product.name
            } else {
                product.fullName
            }
        }

        bindProductImage(product)

        shortDescription.apply {
            val taglineStr = product.shortDescription
            // A blank tagline or long description hides its view, even when the text is set.
            setVisible(taglineStr.isNotBlank())
            text = product.shortDescription
        }

        with(longDescription) {
            val descriptionStr = product.longDescription
            setVisible(descriptionStr.isNotBlank())
            text = product.longDescription
        }

        moreInfoBtn.apply {
            // The More info button shows when there is a long description, nutrition or tags, and
            // the divider follows it.
            setVisible(
                product.longDescription.isNotEmpty() ||
                        product.nutritionalInformation.isNotEmpty() ||
                        product.tags.isNotEmpty()
            )
        }

        divider.setVisible(moreInfoBtn.isVisible)

        // Every bind starts with the details collapsed. bindCustomisations may then expand them
        // for good through hideDetailsSection.
        isDetailsExpanded = false
        expandedDetailsContainer.setVisible(isDetailsExpanded)
        expandedDetailsDivider.setVisible(true)

        product.allergens.map { it.title }.let { allegens ->
            allergensContainer.setVisible(allegens.isNotEmpty())
            if (allegens.isNotEmpty()) {
                allegens.map {
                    Chip(context).apply {
                        text = it
                        uiDecorator.styleChipInverted(this)
                        isClickable = false
                    }
                }
            } else {
                emptyList()
            }.let {
                val allergensCg = allergensChipGroup
                // Old chips are removed and a delayed transition is started only when chips were
                // already there, so the first bind adds its chips without that transition.
                if (allergensCg.childCount > 0) {
                    allergensChipGroup.removeAllViews()
                    TransitionManager.beginDelayedTransition(allergensChipGroup)
                }
                it.forEach {
                    allergensChipGroup.addView(it)
                }
            }
        }

        // The whole description card depends only on product.hasDescription.
        descriptionCard.setVisible(product.hasDescription)
    }

    /**
     * Picks one of three cases: a custom visualisation, a loaded image URL, or no image. Each case
     * calls startPostponedEnterTransition. In the image case that happens on both load success and
     * load error, so the screen is never left waiting longer than the timeout.
     */
    private fun bindProductImage(product: Product) {
        val productImageUrl = product.imageUrl
        if (product.visualisation != null) {
            productImage.setVisible(false)
            customProductVisualisationPadding.setVisible(true)

            customProductVisualisationIv.setVisible(true)
            customProductVisualisationIv.setUpWithProduct(product)
            startPostponedEnterTransition()

            // The threshold is half of default_margin. For example, a 16 px margin gives 8 px of
            // scroll.
            val productImageZoomThreshold = resourceManager.getDimension(R.dimen.default_margin) / 2

            val defaultElevation: Float = resourceManager.getDimension(R.dimen.default_elevation_lowered)
            customProductVisualisationIv.elevation = 0f
            oc2_scroll_parent.setOnScrollChangeListener { _: NestedScrollView, _: Int, y: Int, _: Int, _: Int ->
                val scrollY = y.toFloat()
                // Scrolling past the threshold lifts the visualisation from exactly 0 to the
                // default elevation. Scrolling back lowers it from exactly the default to 0.
                // Values in between match neither case, so a running animation isn't restarted.
                when {
                    scrollY >= productImageZoomThreshold
                            && customProductVisualisationIv.elevation != defaultElevation
                            && customProductVisualisationIv.elevation == 0f
                    -> {
                        ViewAnimator.animateElevation(
                            customProductVisualisationIv,
                            customProductVisualisationIv.elevation,
                            defaultElevation,
                            100
                        )
                    }
                    scrollY < productImageZoomThreshold
                            && customProductVisualisationIv.elevation != 0f
                            && customProductVisualisationIv.elevation == defaultElevation
                    -> {
                        ViewAnimator.animateElevation(
                            customProductVisualisationIv,
                            customProductVisualisationIv.elevation,
                            0f,
                            100
                        )
                    }
                }
            }
        } else if (productImageUrl.isNotBlank()) {
            productImage.setVisible(true)
            customProductVisualisationPadding.setVisible(false)
            customProductVisualisationIv.setVisible(false)
            // The image view stays shown until the load fails, and then it is hidden.
            productImage.load(product.imageUrl, listener = object :
                Callback {
                override fun onSuccess() {
                    startPostponedEnterTransition()
                }

                override fun onError(exception: Exception) {
                    productImage?.run {
                        setVisible(false)
                    }
                    startPostponedEnterTransition()
                }
            })
        } else {
            productImage.setVisible(false)
            customProductVisualisationPadding.setVisible(false)
            customProductVisualisationIv.setVisible(false)
            startPostponedEnterTransition()
        }
    }

    /**
     * Rebinds every section each time the presenter emits a selected item, and marks the matching
     * variant as selected.
     */
    private fun bindProduct(product: Product) {
        moreInfoBtn.setOnClickListener { onDetailsClicked() }
        btn_buy_button.setOnClickListener { onAddToBasketClicked() }

        bindProductDetails(product)
        bindNutritionAndTags(product)
        bindCustomisations(product)
        bindQuantityCounter(product)
        bindAddToBasketButton(product)
        variantsAdapter.selectById(product.productId)

        // The transition names are built from productId, so the title and image get names specific
        // to this product.
        title.transitionName =
            getString(R.string.transition_name_product_title, product.productId)
        productImage.transitionName =
            getString(R.string.transition_name_product_image, product.productId)
    }

    /**
     * Created lazily on first use in initViews. A tap on a variant goes to handleProductSelection.
     */
    private val variantsAdapter: VariantAdapter by lazy {
        VariantAdapter(
            uiDecorator,
            true
        ) { product ->
            handleProductSelection(product)
        }.apply {
            setHasStableIds(true)
        }
    }

    /**
     * Tapping the already selected variant logs the choice and closes the picker. Tapping any
     * other variant only flips the picker's open state, and a null value counts as closed.
     */
    private fun handleProductSelection(product: Product) {
        if (presenter.isSelected(product)) {
            AnalyticsManager.getInstance().logVariantSelected()
            showVariantPicker.onNext(false)
        } else {
            showVariantPicker.onNext(!(showVariantPicker.value ?: false))
        }
    }

    /**
     * Starts as false and replays its latest value to each new subscriber. Several methods also
     * read .value directly.
     */
    val showVariantPicker = BehaviorSubject.createDefault(false)

    /**
     * For a product that can be bought, the counter is limited to 1 to 100 and reset to 1 on every
     * bind. Each change of count is logged and passed to presenter.setQuantity. Otherwise the
     * counter is hidden.
     */
    private fun bindQuantityCounter(product: Product) {
        if (product.isPurchasable) {
            quantityCounter.setOnCountChangeListener(object :
                PlusMinusCounter.OnCountChangeListener {
                override fun onCountChanged(count: Int) {
                    AnalyticsManager.getInstance()
                        .logEvent("Preorder_Prod_Det_Quantity_Changed")
                    presenter.setQuantity(count)
                }
            })
            quantityCounter.setMaxCount(100)
            quantityCounter.setMinCount(1)
            quantityCounter.count = 1
        } else {
            quantityCounter.setVisible(false)
        }
    }

    /**
     * The picker container shows only for a non-empty list while the presenter has a selection. A
     * null list counts as empty.
     */
    private fun bindVariants(products: List<Product>?) {
        variantPickerContainer.setVisible(!products.isNullOrEmpty() &&
                presenter.hasSelection()
        )
        variantsAdapter.submitList(products)
    }

    /**
     * Shows the details all the time and removes the toggle button and both dividers, so they
     * can't be collapsed.
     */
    private fun hideDetailsSection() {
        expandedDetailsContainer.setVisible(true)
        moreInfoBtn.setVisible(false)
        divider.setVisible(false)
        expandedDetailsDivider.setVisible(false)
    }

    /**
     * Needs the fragment view to exist, because it is cast to ViewGroup before the delayed
     * transition animates the visibility change.
     */
    private fun setDetailsExpanded(expanded: Boolean) {
        TransitionManager.beginDelayedTransition(view as ViewGroup)
        expandedDetailsContainer.setVisible(expanded)
        moreInfoBtn.setText(if (expanded) R.string.collapse_info_button else R.string.expand_info_button)
        isDetailsExpanded = expanded
    }

    /**
     * Reset to false by bindProductDetails. Only toggleDetails reads it.
     */
    private var isDetailsExpanded: Boolean = false

    /**
     * Opens the picker only when it is closed and the presenter has a selection, so an open picker
     * doesn't get a second true.
     */
    fun maybeShowVariantPicker() {
        if (showVariantPicker.value == false && presenter.hasSelection()) {
            showVariantPicker.onNext(true)
        }
    }

    companion object {
        private const val KEY_PRODUCT = "product"
        /**
         * Used both as the timeout for the postponed enter transition and as the delay before
         * CHANGING layout animations are turned on.
         */
        private const val SCREEN_ENTERING_DURATION_MS = 500L

        fun newInstance(product: Product): ProductDetailsOc2Fragment {
            return ProductDetailsOc2Fragment().apply {
                // Stores the result of product.clone() under KEY_PRODUCT, and onCreate reads it
                // back from there.
                arguments = Bundle(1).apply {
                    putParcelable(KEY_PRODUCT, product.clone())
                }
            }
        }
    }
}

// The views of fragment_product_details_oc2, looked up in the fragment's view (null once it is gone).
@Suppress("UNCHECKED_CAST")
private fun <T : android.view.View?> ProductDetailsOc2Fragment.find(id: Int): T = view?.findViewById<T>(id) as T
/**
 * Each accessor looks the view up again on every read, and nothing is cached. Reading after the
 * view is destroyed gives null, even though the declared types are not nullable.
 */
private val ProductDetailsOc2Fragment.addToBasketContainer: com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout get() = find(R.id.addToBasketContainer)
private val ProductDetailsOc2Fragment.allergensChipGroup: com.google.android.material.chip.ChipGroup get() = find(R.id.allergensChipGroup)
private val ProductDetailsOc2Fragment.allergensContainer: android.view.View get() = find(R.id.allergensContainer)
private val ProductDetailsOc2Fragment.btn_buy_button: android.widget.Button get() = find(R.id.btn_buy_button)
private val ProductDetailsOc2Fragment.chip_group_oc2_tags: com.google.android.material.chip.ChipGroup get() = find(R.id.chip_group_oc2_tags)
private val ProductDetailsOc2Fragment.contentOverlay: android.view.View get() = find(R.id.contentOverlay)
private val ProductDetailsOc2Fragment.customProductVisualisationPadding: android.view.View get() = find(R.id.customProductVisualisationPadding)
private val ProductDetailsOc2Fragment.customisationsRv: androidx.recyclerview.widget.RecyclerView get() = find(R.id.customisationsRv)
private val ProductDetailsOc2Fragment.customiseCard: com.google.android.material.card.MaterialCardView get() = find(R.id.customiseCard)
private val ProductDetailsOc2Fragment.descriptionCard: com.google.android.material.card.MaterialCardView get() = find(R.id.descriptionCard)
private val ProductDetailsOc2Fragment.divider: android.view.View get() = find(R.id.divider)
private val ProductDetailsOc2Fragment.expandedDetailsContainer: android.view.View get() = find(R.id.expandedDetailsContainer)
private val ProductDetailsOc2Fragment.expandedDetailsDivider: android.view.View get() = find(R.id.expandedDetailsDivider)
private val ProductDetailsOc2Fragment.longDescription: android.widget.TextView get() = find(R.id.longDescription)
private val ProductDetailsOc2Fragment.moreInfoBtn: android.widget.TextView get() = find(R.id.moreInfoBtn)
private val ProductDetailsOc2Fragment.nutritionContainer: android.view.View get() = find(R.id.nutritionContainer)
private val ProductDetailsOc2Fragment.nutritionRv: androidx.recyclerview.widget.RecyclerView get() = find(R.id.nutritionRv)
private val ProductDetailsOc2Fragment.oc2_content_main: android.view.View get() = find(R.id.oc2_content_main)
private val ProductDetailsOc2Fragment.oc2_img_card: com.google.android.material.card.MaterialCardView get() = find(R.id.oc2_img_card)
/**
 * bindProductImage sets the elevation scroll listener on this view.
 */
private val ProductDetailsOc2Fragment.oc2_scroll_parent: androidx.core.widget.NestedScrollView get() = find(R.id.oc2_scroll_parent)
private val ProductDetailsOc2Fragment.productImage: com.elnono.tenants.tenantname.ui.customViews.RoundedCornersImageView get() = find(R.id.productImage)
private val ProductDetailsOc2Fragment.product_name: android.widget.TextView get() = find(R.id.product_name)
/**
 * bindQuantityCounter sets the limits and listener of this counter on every bind.
 */
private val ProductDetailsOc2Fragment.quantityCounter: PlusMinusCounter get() = find(R.id.quantityCounter)
private val ProductDetailsOc2Fragment.shortDescription: android.widget.TextView get() = find(R.id.shortDescription)
private val ProductDetailsOc2Fragment.tagsContainer: android.view.View get() = find(R.id.tagsContainer)
private val ProductDetailsOc2Fragment.title: android.widget.TextView get() = find(R.id.title)
private val ProductDetailsOc2Fragment.toolbar_product_details_oc2: androidx.appcompat.widget.Toolbar get() = find(R.id.toolbar_product_details_oc2)
private val ProductDetailsOc2Fragment.tv_product_details_oc2_allergens_title: android.widget.TextView get() = find(R.id.tv_product_details_oc2_allergens_title)
private val ProductDetailsOc2Fragment.variantPickerContainer: android.view.View get() = find(R.id.variantPickerContainer)
private val ProductDetailsOc2Fragment.variantPickerExpandIv: android.widget.ImageView get() = find(R.id.variantPickerExpandIv)
private val ProductDetailsOc2Fragment.variantPickerRv: androidx.recyclerview.widget.RecyclerView get() = find(R.id.variantPickerRv)
/**
 * bindProductImage shows this view only for products that have a visualisation, and the modifier
 * listener refreshes it.
 */
private val ProductDetailsOc2Fragment.customProductVisualisationIv: ProductVisualisationView get() = find(R.id.customProductVisualisationIv)
