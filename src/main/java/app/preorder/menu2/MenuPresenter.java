/*
 * Abstract presenter contract for a menu screen whose view type is MenuView; subclasses supply
 * every method. Data reaches the screen as RxJava Observable streams (selected category, filter
 * groups, selected filters, basket info, categories, filter items, loading flag), while user
 * actions arrive as void calls.
 */
package app.preorder.menu2;

import android.view.View;

import app.filter.model.BasketInfo;
import app.filter.model.FilterType;
import app.filter.model.MenuFilterGroup;
import app.filter.model.RecentOrder;
import app.filter.model.SelectedFilter;
import app.menu.filter.MenuCategory2;
import app.menu.filter.MenuItem2;
import app.pepper.events.menu.Product;
import app.ui.base.BasePresenter;

import com.dorvono.peppersdk.model.order.OrderScenario;

import io.reactivex.Observable;

import java.util.List;

public abstract class MenuPresenter extends BasePresenter<MenuView> {

    public abstract Observable<MenuCategory2> observeSelected();

    public abstract Observable<List<MenuFilterGroup>> getCategories();

    public abstract Observable<List<SelectedFilter>> getOptions();

    public abstract Observable<BasketInfo> observeOrder();

    public abstract Observable<List<MenuCategory2>> getItems();

    public abstract Observable<List<MenuItem2>> getFilters();

    public abstract void reset();

    public abstract void onItemClick(Product product, int position);

    /**
     * Takes both the pressed view and a separate anchor view, the same pair that
     * MenuView.showDialog accepts.
     */
    public abstract void onItemLongClick(Product product, View view, View anchor);

    public abstract void onSave(FilterType type, String key, String value);

    public abstract void addItem(RecentOrder product);

    public abstract void removeItem(final RecentOrder product);

    public abstract Observable<Boolean> observeLoading();

    public abstract OrderScenario getScenario();

    /**
     * indexOfItem, getCount and getItem offer indexed access to MenuCategory2 values next to the
     * getItems stream.
     */
    public abstract int indexOfItem(MenuCategory2 item);

    public abstract int getCount();

    public abstract MenuCategory2 getItem(int position);

    public abstract boolean hasFilters();
}
