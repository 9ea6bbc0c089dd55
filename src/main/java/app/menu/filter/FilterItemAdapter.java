/*
 * Lists one group's filters as checkboxes. A row is checked when its filter id is in
 * selectedNames, and its checkbox icon depends on filterType. A tap on a row passes that
 * MenuFilter to onItemClick. The parent group adapter sets the selection, type and callback on
 * each bind. Changes to the selection or type rebind the rows.
 */
package app.menu.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.filter.model.FilterType;
import app.filter.model.MenuFilter;
import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;

import com.elnono.tenants.lostcoffee.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilterItemAdapter extends DiffListAdapter<MenuFilter, FilterItemAdapter.FilterItemViewHolder> {
    public final ThemeStyler uiDecorator;

    /**
     * Filter ids of checked rows. It starts empty, so nothing is checked by default.
     */
    public List<String> selectedNames;

    /**
     * Starts as TAG and decides which checkbox icon every row uses.
     */
    public FilterType filterType;

    /**
     * Can be null, in which case row taps do nothing.
     */
    public Function1<? super MenuFilter, Unit> onItemClick;

    @Nullable
    @SuppressWarnings("unchecked")
    public final Function1<MenuFilter, Unit> getOnItemClick() {
        return (Function1<MenuFilter, Unit>) this.onItemClick;
    }

    public final void setOnItemClick(@Nullable Function1<? super MenuFilter, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public FilterItemAdapter(@NotNull ThemeStyler uiDecorator) {
        super(null, 1, null);
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        this.uiDecorator = uiDecorator;
        this.selectedNames = CollectionsKt.emptyList();
        this.filterType = FilterType.TAG;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the hash of the filter id, so equal ids give equal item ids.
        return this.getItem(position).getFilterId().hashCode();
    }

    @Override
    public void onBindViewHolder(@NotNull final FilterItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final MenuFilter filter = this.getItem(holder.getAdapterPosition());
        holder.getCheckBox().setText(filter.getFilterTitle());
        // A row is checked when any entry in selectedNames equals its filter id, so duplicate
        // entries do no harm.
        holder.getCheckBox().setChecked(AppExtensionsKt.containsMatch(this.selectedNames, new Function1<String, Boolean>() {
            @Override
            public Boolean invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return Intrinsics.areEqual(it, filter.getFilterId());
            }
        }));
        CheckBox checkBox = holder.getCheckBox();
        int buttonDrawable;
        // Only TAG and ALLERGEN have an icon. Any other type throws NoWhenBranchMatchedException
        // during bind.
        switch (this.filterType) {
            case TAG:
                buttonDrawable = R.drawable.ic_checkbox_filter;
                break;
            case ALLERGEN:
                buttonDrawable = R.drawable.ic_checkbox_allergen;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        checkBox.setButtonDrawable(buttonDrawable);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The callback is read at tap time, not at bind time, so a callback set after
                // binding is still the one called.
                Function1<MenuFilter, Unit> onItemClick = getOnItemClick();
                if (onItemClick != null) {
                    onItemClick.invoke(filter);
                }
            }
        });
    }

    @NotNull
    @Override
    public FilterItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FilterItemViewHolder holder = new FilterItemViewHolder(parent);
        // The checkbox is styled once when the holder is created.
        this.uiDecorator.styleCompoundButton(holder.getCheckBox());
        return holder;
    }

    public final void setSelectedNames(@NotNull List<String> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.selectedNames = value;
        // Notifies on every call, even when the list is unchanged, because the parent calls this
        // on each of its binds.
        this.notifyDataSetChanged();
    }

    public final void setFilterType(@NotNull FilterType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Rebinds only when the type actually changes, because only the icon depends on it.
        if (value != this.filterType) {
            this.filterType = value;
            this.notifyDataSetChanged();
        }

    }

    public static final class FilterItemViewHolder extends BindingViewHolder {
        @NotNull
        public final CheckBox checkBox;

        @NotNull
        public final CheckBox getCheckBox() {
            return this.checkBox;
        }

        public FilterItemViewHolder(@NotNull ViewGroup parentView) {
            super(R.layout.rv_item_menu_filter, parentView);
            Intrinsics.checkNotNullParameter(parentView, "parentView");
            // checkNotNullExpressionValue throws if the layout lacks the filterCb id.
            CheckBox box = (CheckBox) this.itemView.findViewById(R.id.filterCb);
            Intrinsics.checkNotNullExpressionValue(box, "itemView.filterCb");
            this.checkBox = box;
        }
    }
}
