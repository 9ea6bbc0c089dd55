/*
 * View contract for tag filtering: shows the categories together with the selected tag strings,
 * and can dismiss itself.
 */
package app.preorder.tags;

import com.dorvono.peppersdk.model.menu.TagCategory;

import app.ui.base.MvpView;

import java.util.List;

public interface TagsView extends MvpView {

    void showTags(List<TagCategory> categories, List<String> selectedTags);

    void dismiss();
}
