/*
 * Presents the menu by turning the store's category-to-products map into MenuSection items and
 * showing them. setFavourite adds one unit of the product to the basket and redraws the menu.
 * addToCart asks the favourite manager to add the product and, on success, posts a TabEvent on the
 * Otto bus. A click opens a detail view for products with modifiers and otherwise takes the
 * setFavourite path.
 */
package app.preorder.menu;

import com.dorvono.peppersdk.model.menu.MenuCategory;
import com.dorvono.peppersdk.model.users.User;

import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.FavouriteManager;
import app.pepper.events.AppEvents;
import app.pepper.events.menu.MenuSection;
import app.pepper.events.menu.Product;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuPresenter extends MenuBasePresenter {

    public final Bus eventBus;
    public final PreferenceStore orderRepository;
    public final FavouriteProducts menuRepository;
    public final Basket productRepository;
    public final FavouriteManager userRepository;

    public MenuPresenter(final FavouriteProducts menuRepository,
                         final Basket productRepository,
                         final FavouriteManager userRepository,
                         final PreferenceStore orderRepository,
                         final Bus eventBus) {
        this.menuRepository = menuRepository;
        this.productRepository = productRepository;
        this.userRepository = userRepository;
        this.orderRepository = orderRepository;
        this.eventBus = eventBus;
    }

    /**
     * Success callback for addFavourite; the user is unused and only a TabEvent is posted.
     */
    private void onUserLoaded(final User user) {
        eventBus.post(new AppEvents.TabEvent());
    }

    private void onError(final Throwable throwable) {
        runWhenReady(view -> view.showError(throwable.getMessage()));
    }

    @Override public void onViewReady() {
        getView().showMenu(buildSections(menuRepository.getProductsByCategory()));
    }

    @Override public void setFavourite(final Product product) {
        // The flag is false here, unlike the true passed by the favourites screen; the whole menu
        // is rebuilt afterwards.
        productRepository.addOne(product, false);
        getView().showMenu(buildSections(menuRepository.getProductsByCategory()));
    }

    @Override public void addToCart(final Product product) {
        addDisposable(userRepository.addFavourite(product)
                .subscribe(this::onUserLoaded, this::onError));
    }

    @Override
    public void onProductClicked(Product product) {
        // Products with modifiers go to the detail screen with a new Product built from the
        // clicked one; others are added at once.
        if (product.hasModifiers()) {
            getView().showProductDetail(new Product(product));
        } else {
            setFavourite(product);
        }
    }

    /**
     * Builds one section per key, in the map's key iteration order; an empty map gives an empty
     * list. For example, keys Drinks and Food give two sections, each holding that category's
     * product list.
     */
    public final List<MenuSection> buildSections(final Map<MenuCategory, List<Product>> productsByCategory) {
        final List<MenuSection> sections = new ArrayList<>();
        for (final MenuCategory category : productsByCategory.keySet()) {
            sections.add(new MenuSection(category, productsByCategory.get(category)));
        }
        return sections;
    }
}
