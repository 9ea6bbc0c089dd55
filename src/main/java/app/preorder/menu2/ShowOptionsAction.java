/*
 * Stateless shared view command that calls the menu view's hideProgress when invoked. The
 * presenter sends it when ordering is enabled but not available.
 */
package app.preorder.menu2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowOptionsAction
  extends Lambda
  implements Function1
{
  public static final ShowOptionsAction INSTANCE = new ShowOptionsAction();
  
  public ShowOptionsAction()
  {
    super(1);
  }
  
  public final void showOptions(MenuView view)
  {
    view.hideProgress();
  }
  
  @Override
  public Object invoke(Object view)
  {
    showOptions((MenuView)view);
    return Unit.INSTANCE;
  }
}
