/*
 * Turns a menu modifier with its current selection into the form stored on a basket item, keeping
 * the selected option ids plus their titles for display. Equality rests on the modifier id and the
 * selected id list, which is what BasketItem.equals compares through its modifier list.
 */
package com.dorvono.peppersdk.model.order;

import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BasketItemModifier implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("options")
    private List<String> options;

    @Expose
    @SerializedName("optionTitles")
    private List<String> optionTitles;

    /** The modifier with the options selected on it, by id and by title. */
    public BasketItemModifier(ProductModifier modifier) {
        this.id = modifier.getId();
        this.title = modifier.getTitle();
        // A new list, so later selection changes on the ProductModifier do not alter this basket
        // entry.
        this.options = new ArrayList<>(modifier.getSelectedOptions());
        this.optionTitles = new ArrayList<>();
        // Titles follow the menu's option order, not selection order: with options 1 Small and 2
        // Large and selection [2], optionTitles is [Large]; a selected id with no matching option
        // adds no title.
        for (ProductModifier.ModifierOption option : modifier.getOptions()) {
            if (options.contains(option.getId())) optionTitles.add(option.getTitle());
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getOptionTitles() {
        return optionTitles;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BasketItemModifier)) return false;
        BasketItemModifier other = (BasketItemModifier) o;
        // Titles are left out, and the option lists must match in order, so [1, 2] and [2, 1]
        // differ.
        return Objects.equals(id, other.id) && Objects.equals(options, other.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, options);
    }
}
