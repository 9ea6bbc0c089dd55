/*
 * Stateless shared view command that calls the menu view's onBackPressed when invoked and returns
 * Unit.
 */
package app.preorder.menu2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReloadAction
  extends Lambda
  implements Function1
{
  public static final ReloadAction INSTANCE = new ReloadAction();
  
  public ReloadAction()
  {
    super(1);
  }
  
  public final void reloadData(MenuView view)
  {
    view.onBackPressed();
  }
  
  @Override
  public Object invoke(Object view)
  {
    reloadData((MenuView)view);
    return Unit.INSTANCE;
  }
}
