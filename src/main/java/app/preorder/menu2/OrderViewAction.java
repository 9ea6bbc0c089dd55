/*
 * Deferred view command that holds one recent order. When invoked with the menu view, it calls
 * showItem with that order and returns Unit, so it can be passed as a one-argument Kotlin
 * function.
 */
package app.preorder.menu2;

import app.filter.model.RecentOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OrderViewAction
  extends Lambda
  implements Function1
{
  public final RecentOrder order;
  
  public OrderViewAction(RecentOrder order)
  {
    super(1);
    this.order = order;
  }
  
  public final void showOrder(MenuView view)
  {
    view.showItem(order);
  }
  
  @Override
  public Object invoke(Object view)
  {
    showOrder((MenuView)view);
    return Unit.INSTANCE;
  }
}
