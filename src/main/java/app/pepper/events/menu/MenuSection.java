package app.pepper.events.menu;

import com.dorvono.peppersdk.model.menu.MenuCategory;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One category of the menu list with its products, a group the menu list expands and collapses.
 */
public class MenuSection extends ExpandableGroup<Product> {
    public final MenuCategory category;

    public MenuSection(MenuCategory category, List<Product> products) {
        super(category.getTitle(), products);
        this.category = category;
    }

    public List<Product> getProducts() {
        return getItems();
    }

    public String getName() {
        return getTitle();
    }

    public String getDescription() {
        return category.getShortDescription() == null ? "" : category.getShortDescription();
    }

    public boolean isExpandedByDefault() {
        return !category.isCollapsed();
    }
}
