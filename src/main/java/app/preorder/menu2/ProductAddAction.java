/*
 * Deferred view command that holds one product. When invoked with the menu view, it passes that
 * product to the view's showError and returns Unit.
 */
package app.preorder.menu2;

import app.pepper.events.menu.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProductAddAction
  extends Lambda
  implements Function1
{
  public final Product product;
  
  public ProductAddAction(Product product)
  {
    super(1);
    this.product = product;
  }
  
  public final void addProduct(MenuView view)
  {
    view.showError(product);
  }
  
  @Override
  public Object invoke(Object view)
  {
    addProduct((MenuView)view);
    return Unit.INSTANCE;
  }
}
