/*
 * Builds the pre-order menu screen from presenter streams, with every subscription bound to the
 * fragment through addDisposable. presenter.filters fills the menu list, presenter.categories and
 * presenter.options fill the filter row, and presenter.items combined with the selected category
 * fills the category row. Scrolling the menu list reports the first visible position to
 * presenter.getItem. A category tap scrolls the list to the index from presenter.indexOfItem.
 * presenter.onViewReady is called only after every stream is subscribed.
 */
package app.preorder.menu2

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.TenantSettingsRepository
import app.filter.model.OrderHelper
import app.filter.model.RecentOrder
import app.judo.util.AppExtensionsKt.setVisible
import app.judo.util.AppExtensionsKt.subscribeOnUINext
import app.menu.filter.CategoryPickerAdapter
import app.menu.filter.CategoryState
import app.menu.filter.FilterGroupAdapter
import app.menu.filter.MenuItem2
import app.module.ui.ThemeStyler
import app.pepper.events.menu.Product
import app.placeholder.Placeholder
import app.preorder.basket2.RecentOrderItemsFragment
import app.ui.adapter.BindingViewHolder
import app.ui.adapter.DiffListAdapter
import app.ui.base.MvpFragment
import app.ui.dialog.DialogType
import app.util.CurrencyFormatter
import app.util.ImageLoader
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity
import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * The OC2 menu: the pre-order header, a row of categories that follows the list, the menu list
 * (recent orders first, then each category's products), the filters and the basket button. The
 * presenter decides what a tap on a product or a recent order does; this screen only shows it.
 */
class PreOrderMenuFragment : MvpFragment<MenuView, MenuPresenter>(), MenuView {

    /**
     * Read on each basket tap, so the route is chosen from its mpoOrderId at tap time; as lateinit
     * it throws if read before it is set.
     */
    lateinit var useCase: PreOrderUseCase

    /**
     * Used only by confirmDelete, for the preparation time warning.
     */
    lateinit var configDataManager: TenantSettingsRepository

    /**
     * Lazy, so one adapter lives with this fragment object and is reattached to each new list in
     * initViews.
     */
    private val menuAdapter by lazy { MenuItemsAdapter(uiDecorator) }
    private val categoryAdapter by lazy {
        // An index below zero means the category is not in the list, so nothing scrolls; offset 0
        // puts its header at the very top.
        CategoryPickerAdapter(uiDecorator) { category ->
            val index = presenter.indexOfItem(category)
            // The scroll listener below then selects the category shown at the top.
            if (index >= 0) (menuList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        }
    }
    private val filterAdapter by lazy {
        // The callback's single argument is destructured into type, group and filter ids and
        // passed to presenter.onSave unchanged.
        FilterGroupAdapter(uiDecorator) { (type, groupId, filterId) -> presenter.onSave(type, groupId, filterId) }
    }

    override fun getMvpView(): MenuView = this

    override fun getScreenName(): String = "PreOrderMenuFragment"

    override fun getScreenTitle(): String? = null

    override fun getLayoutId(): Int = R.layout.fragment_preorder_menu

    /**
     * The header is set up only when the host is a PreOrderOC2Activity; under any other activity
     * the safe cast gives null and this step is skipped.
     */
    override fun initViews() {
        (activity as? PreOrderOC2Activity)?.setupHeader(find<LinearLayout>(R.id.incPreOrderHeaderContainer), true, false)
        menuList.adapter = menuAdapter
        categoryList.adapter = categoryAdapter
        filterList.adapter = filterAdapter
        uiDecorator.styleButtonText(basketButton)
        // A new order goes on to checkout; items for an open order (multi-part) to the basket that adds them.
        basketButton.setOnClickListener { if (useCase.mpoOrderId == null) navigationCallback.showPreOrderTransition() else navigationCallback.showPreOrderHeader() }
        // Runs on every scroll step, so presenter.getItem may see the same position many times in
        // a row.
        menuList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // NO_POSITION comes back when the list has no visible rows, for example while it
                // is still empty.
                if (first != RecyclerView.NO_POSITION) presenter.getItem(first)
            }
        })

        // Menu rows come from presenter.filters, and each new list is diffed against the shown one
        // with DIFF.
        addDisposable(subscribeOnUINext(presenter.filters) { menuAdapter.submitList(it) })
        // combineLatest emits only once both sources have emitted, so startWith an empty list lets
        // the row appear before any category is selected, with every chip unselected. For example,
        // categories [A, B] with B selected give states [A unselected, B selected]; with the empty
        // start, firstOrNull is null and matches neither.
        addDisposable(subscribeOnUINext(
            Observable.combineLatest(presenter.items, presenter.observeSelected().map { listOf(it) }.startWith(emptyList<app.menu.filter.MenuCategory2>()),
                BiFunction { categories: List<app.menu.filter.MenuCategory2>, selected: List<app.menu.filter.MenuCategory2> ->
                    categories.map { CategoryState(it, it == selected.firstOrNull()) }
                })
        ) { states ->
            categoryAdapter.replaceItems(states)
            // A negative count skips the scroll; otherwise the category row scrolls to that
            // position after the new states are in.
            presenter.count.takeIf { it >= 0 }?.let { categoryList.smoothScrollToPosition(it) }
        })
        addDisposable(subscribeOnUINext(presenter.categories) { filterAdapter.submitList(it) })
        addDisposable(subscribeOnUINext(presenter.options) { filterAdapter.setSelectedFilters(it) })
        // Set once when the views are built; later changes in the filter streams do not change
        // this visibility.
        setVisible(filterList, presenter.hasFilters())
        addDisposable(subscribeOnUINext(presenter.observeLoading()) { setVisible(progressBar, it) })
        // The button is hidden while the basket holds no items; otherwise its text shows the item
        // count and the subtotal with cents.
        addDisposable(subscribeOnUINext(presenter.observeOrder()) { basket ->
            setVisible(basketButton, basket.totalItemCount > 0)
            basketButton.text = getString(
                R.string.add_item_to_basket_btn,
                Placeholder.withQuantity(basket.totalItemCount),
                Placeholder.withPrice(CurrencyFormatter.formatAmountWithCents(resources, basket.subtotalPrice))
            )
        })
        // Called last, after all the subscriptions above exist.
        presenter.onViewReady()
    }

    /** Opens the product's details, the title and image moving across. */
    override fun showDialog(product: Product, view: View, anchor: View) {
        navigationCallback.showProductDetailsTransition(product, view, anchor)
    }

    /** Lists a recent order's items, to add them again. */
    override fun showItem(item: RecentOrder) {
        // Shown through childFragmentManager, so the sheet belongs to this fragment rather than to
        // the activity.
        RecentOrderItemsFragment.Companion.newInstance(item).show(childFragmentManager, "RecentOrderItemsFragment")
    }

    /** Ordering is neither enabled nor available here. */
    override fun showProgress() {
        // Both location dialogs go through showDialogOrQueue rather than being shown directly.
        showDialogOrQueue(CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_ERROR))
    }

    /** Ordering is enabled but not available now. */
    override fun hideProgress() {
        showDialogOrQueue(CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_WARNING))
    }

    /** A product without options: its quantity is asked, then it is added. */
    override fun showError(product: Product) {
        // The picked product and quantity come back through the callback and go to
        // presenter.onItemClick.
        navigationCallback.showProductWithCallback(product) { picked, quantity -> presenter.onItemClick(picked, quantity) }
    }

    /** Asks whether the product's preparation time is acceptable. */
    override fun confirmDelete(product: Product): Single<Boolean> =
        OrderHelper.showPrepTimeWarning(product, resourceManager, configDataManager, childFragmentManager)

    /**
     * The back press goes to the activity, so this fragment adds no back handling of its own.
     */
    override fun onBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Looks the view up on each call; requireView throws when the fragment has no view, so the
     * getters below work only while the view exists.
     */
    private inline fun <reified T : View> find(id: Int): T = requireView().findViewById(id)
    private val menuList get() = find<RecyclerView>(R.id.menuRv)
    private val categoryList get() = find<RecyclerView>(R.id.categoriesRv)
    private val filterList get() = find<RecyclerView>(R.id.filtersRv)
    private val progressBar get() = find<ProgressBar>(R.id.progressBar)
    private val basketButton get() = find<Button>(R.id.basketBtn)

    /** Rows of the menu list: category headers, products and recent orders. */
    inner class MenuItemsAdapter(private val uiDecorator: ThemeStyler) :
        DiffListAdapter<MenuItem2, BindingViewHolder>(DIFF) {

        // The layout id is the view type; any row that is neither a category nor a product is
        // drawn as a recent order.
        override fun getItemViewType(position: Int) = when (getItem(position)) {
            is MenuItem2.CategoryItem -> R.layout.rv_item_menu_category_header
            is MenuItem2.ProductItem -> R.layout.rv_item_menu_product
            else -> R.layout.rv_item_menu_recent_order
        }

        // viewType is the layout id chosen in getItemViewType, so each holder inflates the right
        // layout.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingViewHolder(viewType, parent)

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val view = holder.itemView
            when (val item = getItem(position)) {
                is MenuItem2.CategoryItem -> view.findViewById<TextView>(R.id.titleTv).also {
                    it.text = item.category.title
                    uiDecorator.styleLinks(it)
                }
                is MenuItem2.ProductItem -> {
                    val product = item.product
                    val title = view.findViewById<TextView>(R.id.titleTv)
                    val image = view.findViewById<ImageView>(R.id.productImage)
                    title.text = product.name
                    view.findViewById<TextView>(R.id.descriptionTv).text = product.shortDescription
                    view.findViewById<TextView>(R.id.priceTv).text =
                        CurrencyFormatter.formatAmountWithCents(view.resources, product.price ?: 0.0)
                    // When the URL is blank the image view is hidden and no load starts, so a
                    // recycled row keeps no stale request for it.
                    setVisible(image, !product.imageUrl.isNullOrBlank())
                    if (!product.imageUrl.isNullOrBlank()) ImageLoader.loadImageSimple(image, product.imageUrl)
                    uiDecorator.styleTextAndLinks(title)
                    // The title and image views go to the presenter with the product, so the
                    // detail transition can start from them.
                    view.setOnClickListener { presenter.onItemLongClick(product, title, image) }
                }
                is MenuItem2.OrderItem -> {
                    val order = item.order
                    view.findViewById<TextView>(R.id.titleTv).text =
                        order.products.joinToString { "${it.quantity}x ${it.product.name}" }
                    uiDecorator.styleButtonText(view.findViewById<Button>(R.id.addAgainBtn))
                    // The button calls presenter.addItem, and a tap anywhere else on the row calls
                    // presenter.removeItem.
                    view.findViewById<Button>(R.id.addAgainBtn).setOnClickListener { presenter.addItem(order) }
                    view.setOnClickListener { presenter.removeItem(order) }
                }
            }
        }
    }

    companion object {
        /**
         * Both checks use plain equality, so an item whose contents changed counts as a removal
         * plus an insertion rather than an update.
         */
        private val DIFF = object : DiffUtil.ItemCallback<MenuItem2>() {
            override fun areItemsTheSame(oldItem: MenuItem2, newItem: MenuItem2) = oldItem == newItem
            override fun areContentsTheSame(oldItem: MenuItem2, newItem: MenuItem2) = oldItem == newItem
        }
    }
}
