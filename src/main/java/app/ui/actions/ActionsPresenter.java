/*
 * Contract for the actions screen's presenter: it provides the formatted action stream and handles
 * item clicks, receipt resends and refreshes.
 */
package app.ui.actions;

import com.dorvono.peppersdk.model.events.Action;

import app.pepper.events.menu.ActionSummary;
import app.ui.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public abstract class ActionsPresenter extends BasePresenter<ActionsView> {

    abstract public Observable<List<ActionSummary>> getActions();

    abstract public void onActionClicked(ActionSummary action);

    abstract public void resendReceipt(Action action, String email);

    abstract public void refresh();
}
