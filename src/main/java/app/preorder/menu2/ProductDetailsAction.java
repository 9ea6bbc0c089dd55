/*
 * Deferred view command that keeps a product together with its title and image views. When invoked
 * with the menu view, it passes all three to showDialog and returns Unit. The presenter creates it
 * for long-clicked products that have options.
 */
package app.preorder.menu2;

import android.view.View;

import app.pepper.events.menu.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProductDetailsAction
  extends Lambda
  implements Function1
{
  public final Product product;
  public final View productTitle;
  public final View productImage;
  
  public ProductDetailsAction(Product product, View productTitle, View productImage)
  {
    super(1);
    this.product = product;
    this.productTitle = productTitle;
    this.productImage = productImage;
  }
  
  public final void showProductDetails(MenuView view)
  {
    view.showDialog(product, productTitle, productImage);
  }
  
  @Override
  public Object invoke(Object view)
  {
    showProductDetails((MenuView)view);
    return Unit.INSTANCE;
  }
}
