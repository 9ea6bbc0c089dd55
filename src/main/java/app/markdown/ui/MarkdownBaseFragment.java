/*
 * Abstract presenter base that fixes BasePresenter's view type to MvpView and adds no members.
 */
package app.markdown.ui;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

public abstract class MarkdownBaseFragment extends BasePresenter<MvpView> {
}
