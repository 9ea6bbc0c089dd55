/*
 * Stateless shared view command that calls the menu view's showProgress when invoked. The
 * presenter sends it when ordering is neither enabled nor available.
 */
package app.preorder.menu2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowBlockedAction
  extends Lambda
  implements Function1
{
  public static final ShowBlockedAction INSTANCE = new ShowBlockedAction();
  
  public ShowBlockedAction()
  {
    super(1);
  }
  
  public final void showBlocked(MenuView view)
  {
    view.showProgress();
  }
  
  @Override
  public Object invoke(Object view)
  {
    showBlocked((MenuView)view);
    return Unit.INSTANCE;
  }
}
