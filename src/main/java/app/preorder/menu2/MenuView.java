/*
 * Callbacks a menu presenter drives on its screen, from dialogs and progress to errors and
 * navigation.
 */
package app.preorder.menu2;

import android.view.View;

import app.filter.model.RecentOrder;
import app.pepper.events.menu.Product;
import app.ui.base.MvpView;

import io.reactivex.Single;

public interface MenuView extends MvpView {

    void showDialog(Product product, View view, View anchor);

    void showItem(RecentOrder item);

    void showProgress();

    void hideProgress();

    void showError(Product product);

    /**
     * The only callback returning a value: an RxJava Single that emits the Boolean answer later.
     */
    Single<Boolean> confirmDelete(Product product);

    void onBackPressed();
}
