/*
 * Builds and serves the state of the pre-order menu screen. onViewReady merges recent orders and
 * filtered products into one flattened item list, published through menuData, with the category
 * headers split out into categories and a loading flag set around the stream. Position lookups
 * read the subjects' current values, and getItem also pushes the category it finds into
 * selectedCategory. Each user action that orders, shows an order or shows product details first
 * passes checkPreOrderStatus, which may send a view command and stop. Allowed actions then add
 * items to the basket through the use case or send a command to the view through withView.
 */
package app.preorder.menu2;

import android.view.View;

import app.core.AnalyticsManager;
import app.core.AppResources;
import app.pepper.events.menu.Product;
import app.menu.filter.MenuCategory2;
import app.menu.filter.MenuItem2;
import app.filter.model.BasketInfo;
import app.filter.model.FilterType;
import app.filter.model.MenuFilterGroup;
import app.filter.model.OrderHelper;
import app.filter.model.RecentOrder;
import app.filter.model.SelectedFilter;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.dorvono.peppersdk.model.order.OrderScenario;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PreOrderMenuPresenter
  extends MenuPresenter
{
  /**
   * Category headers in list order, rebuilt on every combined menu emission; starts empty.
   */
  public final BehaviorSubject<List<MenuCategory2>> categories;
  public final Observable<List<MenuFilterGroup>> filterGroups;
  /**
   * True from subscription until the first combined list arrives, and false again whenever the
   * stream ends.
   */
  public final BehaviorSubject<Boolean> loading;
  /**
   * Full flattened list: the recent-orders header and its orders first, then each category header
   * followed by its products; starts empty.
   */
  public final BehaviorSubject<List<MenuItem2>> menuData;
  public final PreOrderUseCase preOrderUseCase;
  public final AppResources resourceManager;
  /**
   * Obtained from the use case's getSelectedFilters rather than created here, and exposed through
   * getOptions.
   */
  public final BehaviorSubject<List<SelectedFilter>> recentOrders;
  /**
   * Has no initial value, so readers see null until getItem finds a category.
   */
  public final BehaviorSubject<MenuCategory2> selectedCategory;
  
  public PreOrderMenuPresenter(PreOrderUseCase preOrderUseCase, AppResources resourceManager)
  {
    this.preOrderUseCase = preOrderUseCase;
    this.resourceManager = resourceManager;
    menuData = BehaviorSubject.createDefault(CollectionsKt.<MenuItem2>emptyList());
    categories = BehaviorSubject.createDefault(CollectionsKt.<MenuCategory2>emptyList());
    selectedCategory = BehaviorSubject.create();
    filterGroups = preOrderUseCase.getStoredFilters();
    recentOrders = preOrderUseCase.getSelectedFilters();
    loading = BehaviorSubject.createDefault(Boolean.valueOf(false));
  }
  
  /**
   * Used by the anonymous callbacks below to reach the use case and the resources.
   */
  public static final PreOrderUseCase access$getPreOrderUseCase$p(PreOrderMenuPresenter preOrderMenuPresenter)
  {
    return preOrderMenuPresenter.preOrderUseCase;
  }
  
  public static final AppResources access$getResourceManager$p(PreOrderMenuPresenter preOrderMenuPresenter)
  {
    return preOrderMenuPresenter.resourceManager;
  }
  
  /**
   * Returns true only when ordering is available, whatever the enabled flag says. When ordering is
   * neither enabled nor available, the view gets ShowBlockedAction; when it is enabled but
   * unavailable, the view gets ShowOptionsAction; both cases return false. For example,
   * enabled=false with available=true returns true and sends no view command.
   */
  public final boolean checkPreOrderStatus()
  {
    boolean isEnabled = preOrderUseCase.isOrderingEnabled();
    boolean isAvailable = preOrderUseCase.isOrderingAvailable();
    if (!isEnabled) {
      if (!isAvailable)
      {
        withView(ShowBlockedAction.INSTANCE);
        return false;
      }
    }
    if (isAvailable) {
      return true;
    }
    withView(ShowOptionsAction.INSTANCE);
    return false;
  }
  
  /**
   * Adds every available product of a recent order to the basket. If any product requires
   * confirmation, the view is first asked about the product with the longest prep time, and
   * nothing is added unless the answer is true. With no view, or a null answer, the result counts
   * as false. When no product needs confirmation, items are added at once.
   */
  @Override
  public void addItem(final RecentOrder order)
  {
    // Logged before the status check, so attempts are recorded even when ordering is blocked.
    AnalyticsManager.getInstance().logPreorderRecentOrderAddToBasket();
    if (!checkPreOrderStatus()) {
      return;
    }
    boolean needsConfirmation = false;
    // Stops at the first product that requires confirmation.
    for (RecentOrder.RecentOrderItem item : order.getProducts())
    {
      if (preOrderUseCase.requiresConfirmation(item.getProduct()))
      {
        needsConfirmation = true;
        break;
      }
    }
    Product product = null;
    if (needsConfirmation)
    {
      // the item with the longest preparation time is the one the user is asked about
      Iterator<RecentOrder.RecentOrderItem> iterator = order.getProducts().iterator();
      RecentOrder.RecentOrderItem slowestItem = null;
      if (iterator.hasNext())
      {
        // Keeps the first item with the largest prep time, because the strict comparison lets a
        // tie not replace it. For example, times 5, 8, 8 select the second item.
        slowestItem = iterator.next();
        // With a single item, its prep time is never looked up.
        if (iterator.hasNext())
        {
          int maxPrepTime = OrderHelper.INSTANCE.getPrepTimeForProduct(slowestItem.getProduct());
          do
          {
            RecentOrder.RecentOrderItem nextItem = iterator.next();
            int prepTime = OrderHelper.INSTANCE.getPrepTimeForProduct(nextItem.getProduct());
            if (maxPrepTime < prepTime)
            {
              slowestItem = nextItem;
              maxPrepTime = prepTime;
            }
          } while (iterator.hasNext());
        }
      }
      if (slowestItem != null) {
        product = slowestItem.getProduct();
      }
    }
    Single<Boolean> checkTask;
    if (needsConfirmation)
    {
      MenuView view = getView();
      if (view != null)
      {
        // The view's answer decides whether anything is added, and a null Single counts as a
        // refusal.
        checkTask = view.confirmDelete(product);
        if (checkTask == null) {
          checkTask = Single.just(Boolean.valueOf(false));
        }
      }
      else
      {
        checkTask = Single.just(Boolean.valueOf(false));
      }
    }
    else
    {
      checkTask = Single.just(Boolean.valueOf(true));
    }
    Disposable disposable = checkTask.subscribe(new Consumer<Boolean>()
    {
      @Override
      public final void accept(Boolean confirmed)
      {
        if (confirmed.booleanValue())
        {
          for (RecentOrder.RecentOrderItem item : order.getProducts())
          {
            // Unavailable products of the order are skipped silently while the rest are still
            // added.
            if (item.getProduct().isAvailable()) {
              PreOrderMenuPresenter.access$getPreOrderUseCase$p(PreOrderMenuPresenter.this).addToBasket(OrderHelper.INSTANCE.toOrderItem(item.getProduct(), item.getQuantity()));
            }
          }
        }
      }
    }, StackTraceConsumer.INSTANCE);
    // Registered with the presenter's disposables like the menu subscription.
    addDisposable(disposable);
  }
  
  @Override
  public Observable<List<MenuFilterGroup>> getCategories()
  {
    return filterGroups;
  }
  
  /**
   * Returns the index of the selected category in the categories list, matched by id, or -1 when
   * either subject holds no value or no id matches. For example, categories [recent (null id), A,
   * B] with B selected give 2.
   */
  @Override
  public int getCount()
  {
    List<MenuCategory2> categoryList = getItems().getValue();
    if (categoryList == null) {
      return -1;
    }
    MenuCategory2 selected = observeSelected().getValue();
    if (selected == null) {
      return -1;
    }
    int i = 0;
    Iterator<MenuCategory2> iterator = categoryList.iterator();
    while (iterator.hasNext())
    {
      if (Intrinsics.areEqual(iterator.next().getId(), selected.getId())) {
        return i;
      }
      i += 1;
    }
    return -1;
  }
  
  /**
   * Maps a position in the flattened list to the category it belongs to. A header gives itself; a
   * product gives the first header whose id equals the product's category id; a recent order gives
   * the first header with a null id. A category that is found is also published as the selected
   * one. Missing data, an out-of-range position or no matching header return null and leave the
   * selection unchanged.
   */
  @Override
  public MenuCategory2 getItem(int position)
  {
    List<MenuItem2> items = getFilters().getValue();
    MenuCategory2 category = null;
    if (items == null) {
      return null;
    }
    // getOrNull returns null for a negative or too-large position instead of throwing.
    MenuItem2 item = CollectionsKt.getOrNull(items, position);
    if (item == null) {
      return null;
    }
    if ((item instanceof MenuItem2.CategoryItem))
    {
      category = ((MenuItem2.CategoryItem)item).getCategory();
    }
    else if ((item instanceof MenuItem2.ProductItem))
    {
      // header of the category the product belongs to
      MenuItem2.CategoryItem header = null;
      for (MenuItem2 candidate : items)
      {
        if ((candidate instanceof MenuItem2.CategoryItem) && (Intrinsics.areEqual(((MenuItem2.CategoryItem)candidate).getCategory().getId(), ((MenuItem2.ProductItem)item).getProduct().getCategoryId())))
        {
          header = (MenuItem2.CategoryItem)candidate;
          break;
        }
      }
      if (header != null) {
        category = header.getCategory();
      }
    }
    else if ((item instanceof MenuItem2.OrderItem))
    {
      // the recent orders header is the category without an id
      MenuItem2.CategoryItem header = null;
      for (MenuItem2 candidate : items)
      {
        if ((candidate instanceof MenuItem2.CategoryItem) && (((MenuItem2.CategoryItem)candidate).getCategory().getId() == null))
        {
          header = (MenuItem2.CategoryItem)candidate;
          break;
        }
      }
      if (header != null) {
        category = header.getCategory();
      }
    }
    if (category != null) {
      observeSelected().onNext(category);
    }
    return category;
  }
  
  @Override
  public BehaviorSubject<List<MenuItem2>> getFilters()
  {
    return menuData;
  }
  
  @Override
  public BehaviorSubject<List<MenuCategory2>> getItems()
  {
    return categories;
  }
  
  @Override
  public BehaviorSubject<List<SelectedFilter>> getOptions()
  {
    return recentOrders;
  }
  
  @Override
  public OrderScenario getScenario()
  {
    return preOrderUseCase.getOrderScenario();
  }
  
  @Override
  public boolean hasFilters()
  {
    return preOrderUseCase.isTableOrder();
  }
  
  /**
   * Returns the position of the first item belonging to the category, either its header or one of
   * its products, whichever comes first. A null or blank id, or no data yet, gives 0, the top of
   * the list; a category absent from the list gives -1.
   */
  @Override
  public int indexOfItem(MenuCategory2 category)
  {
    String id = category.getId();
    if ((id == null) || (StringsKt.isBlank(id))) {
      return 0;
    }
    List<MenuItem2> items = getFilters().getValue();
    if (items == null) {
      return 0;
    }
    int i = 0;
    for (MenuItem2 item : items)
    {
      boolean matches;
      if ((item instanceof MenuItem2.CategoryItem)) {
        matches = Intrinsics.areEqual(((MenuItem2.CategoryItem)item).getCategory().getId(), category.getId());
      } else if ((item instanceof MenuItem2.ProductItem)) {
        matches = Intrinsics.areEqual(((MenuItem2.ProductItem)item).getProduct().getCategoryId(), category.getId());
      } else {
        matches = false;
      }
      if (matches) {
        return i;
      }
      i += 1;
    }
    return -1;
  }
  
  @Override
  public BehaviorSubject<Boolean> observeLoading()
  {
    return loading;
  }
  
  @Override
  public Observable<BasketInfo> observeOrder()
  {
    return preOrderUseCase.getBasketInfo2();
  }
  
  @Override
  public BehaviorSubject<MenuCategory2> observeSelected()
  {
    return selectedCategory;
  }
  
  /**
   * Turns products into header and product items, and recent orders into one titled header with a
   * null id plus one item per order. The two streams are merged with combineLatest, so nothing is
   * published until both have emitted, and each later emission from either stream rebuilds the
   * whole list. Mapping runs on the computation scheduler, and results arrive on the main thread.
   */
  @Override
  public void onViewReady()
  {
    Observable menuItems = preOrderUseCase.getFilteredProducts().observeOn(Schedulers.computation()).map(MenuCategoryMapper.INSTANCE);
    Observable recentOrderItems = preOrderUseCase.getMenuWithRecentOrders().observeOn(Schedulers.computation()).map(new Function<List<RecentOrder>, List<MenuItem2>>()
    {
      @Override
      public List<MenuItem2> apply(List<RecentOrder> orders)
      {
        ArrayList<MenuItem2> list = new ArrayList<>();
        // With no recent orders no header is added, so the list starts directly with the first
        // menu category.
        if (!orders.isEmpty())
        {
          String title = PreOrderMenuPresenter.access$getResourceManager$p(PreOrderMenuPresenter.this).getString(com.elnono.tenants.lostcoffee.R.string.menu_category_recent_orders);
          // The null id is what getItem uses to find this header for recent order items.
          MenuCategory2 category = new MenuCategory2(null, title);
          list.add(new MenuItem2.CategoryItem(category));
          for (RecentOrder order : orders) {
            list.add(new MenuItem2.OrderItem(order));
          }
        }
        return list;
      }
    });
    Disposable disposable = Observable.combineLatest(recentOrderItems, menuItems, MenuMergeFunction.INSTANCE).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>()
    {
      @Override
      public final void accept(Disposable subscription)
      {
        // Loading is switched on as soon as the combined stream is subscribed.
        PreOrderMenuPresenter.this.observeLoading().onNext(Boolean.valueOf(true));
      }
    }).doOnNext(new Consumer<List<MenuItem2>>()
    {
      @Override
      public final void accept(List<MenuItem2> list)
      {
        // Cleared on the first result and on every later one; doFinally also clears it on error or
        // disposal.
        PreOrderMenuPresenter.this.observeLoading().onNext(Boolean.valueOf(false));
      }
    }).doFinally(new Action()
    {
      @Override
      public final void run()
      {
        PreOrderMenuPresenter.this.observeLoading().onNext(Boolean.valueOf(false));
      }
    }).subscribe(new Consumer<List<MenuItem2>>()
    {
      @Override
      public final void accept(List<MenuItem2> data)
      {
        // Categories are updated before the full list, so a subscriber reacting to the new list
        // already sees the matching categories.
        BehaviorSubject<List<MenuCategory2>> categorySubject = PreOrderMenuPresenter.this.getItems();
        ArrayList<MenuItem2> categoryItems = new ArrayList<>();
        for (MenuItem2 item : data)
        {
          if ((item instanceof MenuItem2.CategoryItem)) {
            categoryItems.add(item);
          }
        }
        // The size hint only presizes the list; every header found above is copied in order.
        List<MenuCategory2> categoryList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categoryItems, 10));
        Iterator<MenuItem2> iterator = categoryItems.iterator();
        while (iterator.hasNext()) {
          categoryList.add(((MenuItem2.CategoryItem)iterator.next()).getCategory());
        }
        categorySubject.onNext(categoryList);
        PreOrderMenuPresenter.this.getFilters().onNext(data);
      }
    }, CombinedErrorConsumer.INSTANCE);
    addDisposable(disposable);
  }
  
  /**
   * Adds the product directly with the given quantity, but only when ordering is available and the
   * product has no options; otherwise nothing happens here.
   */
  @Override
  public void onItemClick(Product product, int quantity)
  {
    if ((!checkPreOrderStatus()) || (product.hasOptions())) {
      return;
    }
    preOrderUseCase.addToBasket(OrderHelper.INSTANCE.toOrderItem(product, quantity));
  }
  
  /**
   * Logs the product name, or its id when the name is null, before the status check. Products with
   * options open their details together with the row's title and image views. Products without
   * options send ProductAddAction only when available, and otherwise nothing happens.
   */
  @Override
  public void onItemLongClick(Product product, View productTitle, View productImage)
  {
    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
    String name = product.getName();
    analyticsManager.logPreorderMenuItemClick(name == null ? product.getId() : name);
    if (!checkPreOrderStatus()) {
      return;
    }
    if (product.hasOptions()) {
      withView(new ProductDetailsAction(product, productTitle, productImage));
    } else if (product.isAvailable()) {
      withView(new ProductAddAction(product));
    }
  }
  
  @Override
  public void onSave(FilterType type, String groupId, String filterId)
  {
    preOrderUseCase.addSelectedFilter(type, groupId, filterId);
  }
  
  /**
   * Logs first, then, if ordering is available, passes the recent order to the view through
   * OrderViewAction.
   */
  @Override
  public void removeItem(RecentOrder order)
  {
    AnalyticsManager.getInstance().logPreorderRecentOrderClick();
    if (!checkPreOrderStatus()) {
      return;
    }
    withView(new OrderViewAction(order));
  }
  
  /**
   * Sends ReloadAction, which calls the view's onBackPressed.
   */
  @Override
  public void reset()
  {
    withView(ReloadAction.INSTANCE);
  }
}
