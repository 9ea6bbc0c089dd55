/*
 * Abstract tags presenter bound to TagsView, with a single action that applies the chosen tags.
 */
package app.preorder.tags;

import app.ui.base.BasePresenter;

import java.util.List;

public abstract class TagsBasePresenter extends BasePresenter<TagsView> {

    public abstract void applyTags(List<String> selectedTags);

}
