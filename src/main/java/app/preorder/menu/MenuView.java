/*
 * View contract for the menu: a list of sections, a single product's detail, and error text.
 */
package app.preorder.menu;

import app.pepper.events.menu.MenuSection;
import app.pepper.events.menu.Product;
import app.ui.base.MvpView;

import java.util.List;

public interface MenuView extends MvpView {

    void showProductDetail(Product product);

    void showMenu(List<MenuSection> sections);

    void showError(String errorMsg);

}
