/*
 * Shows menu filters as a list of cards, one per MenuFilterGroup, and each card holds a nested
 * FilterItemAdapter that lists that group's filters as checkboxes. The selected filters for every
 * group are kept together in items. On each bind, the group's share of that list is passed to the
 * card's nested adapter as filter ids. A tap on a nested filter is reported to onFilterClick as
 * (filter type, group id, filter id). This adapter does not change items when a filter is tapped,
 * so a tap shows up as checked only after the caller passes a new list to setSelectedFilters.
 */
package app.menu.filter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.model.FilterType;
import app.filter.model.MenuFilter;
import app.filter.model.MenuFilterGroup;
import app.filter.model.SelectedFilter;
import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;

import com.google.android.material.card.MaterialCardView;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public final class FilterGroupAdapter extends DiffListAdapter<MenuFilterGroup, FilterGroupAdapter.GroupViewHolder> {
    /**
     * Styles each card, its texts and its nested item adapter. The same instance is shared by
     * every holder created here.
     */
    public final ThemeStyler uiDecorator;

    /**
     * Receives (filter type, group id, filter id) for each tapped filter.
     */
    public final Function1<? super Triple<? extends FilterType, String, String>, Unit> onFilterClick;

    /**
     * The selected filters across all groups. It starts empty, so no box is checked until
     * setSelectedFilters is called.
     */
    public List<SelectedFilter> items = CollectionsKt.emptyList();

    public FilterGroupAdapter(@NotNull ThemeStyler uiDecorator, @NotNull Function1<? super Triple<? extends FilterType, String, String>, Unit> onFilterClick) {
        super(null, 1, null);
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        Intrinsics.checkNotNullParameter(onFilterClick, "onFilterClick");
        this.uiDecorator = uiDecorator;
        this.onFilterClick = onFilterClick;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the group id, so two groups whose ids hash alike get the same item
        // id.
        return getItem(position).getGroupId().hashCode();
    }

    @Override
    public void onBindViewHolder(@NotNull GroupViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Context context = holder.itemView.getContext();
        // Reads the holder's current adapter position rather than the position parameter.
        final MenuFilterGroup group = getItem(holder.getAdapterPosition());
        // A non-blank group title wins. A blank or whitespace-only title falls back to a string
        // chosen by type: TAG gives the filters title, ALLERGEN the allergens title, and any other
        // type the generic title.
        holder.getTitleView().setText(!StringsKt.isBlank(group.getGroupTitle()) ? group.getGroupTitle() : group.getFilterType() == FilterType.TAG ? context.getString(R.string.menu_filter_group_title_filters) : group.getFilterType() == FilterType.ALLERGEN ? context.getString(R.string.menu_filter_group_title_allergens) : context.getString(R.string.menu_filter_group_title_other));
        RecyclerView.Adapter<?> adapter = holder.getFiltersView().getAdapter();
        // onCreateViewHolder always installs a FilterItemAdapter, but if another adapter is ever
        // set, the cast is skipped and the card's filter list is left as it was.
        if (!(adapter instanceof FilterItemAdapter)) {
            adapter = null;
        }

        FilterItemAdapter filterAdapter = (FilterItemAdapter) adapter;
        if (filterAdapter != null) {
            // Only the selected filters that belong to this group
            List<SelectedFilter> groupSelection = new ArrayList<>();

            // For example, with selections (g1,a), (g2,b), (g1,c) and group g1, this keeps (g1,a)
            // and (g1,c).
            for (SelectedFilter selected : this.items) {
                if (Intrinsics.areEqual(selected.getGroupId(), group.getGroupId())) {
                    groupSelection.add(selected);
                }
            }

            // The list is presized to the group's selection count. Continuing the example, it ends
            // up as ["a","c"], which are filter ids despite the nested adapter calling them names.
            List<String> selectedNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groupSelection, 10));

            for (SelectedFilter selected : groupSelection) {
                selectedNames.add(selected.getFilterId());
            }

            filterAdapter.setSelectedNames(selectedNames);
            filterAdapter.setFilterType(group.getFilterType());
            // The callback captures this bind's group, so it is replaced on every bind to keep a
            // recycled card from reporting the group it showed before.
            filterAdapter.setOnItemClick((new Function1<MenuFilter, Unit>() {
                @Override
                public Unit invoke(MenuFilter it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    FilterGroupAdapter.getOnFilterClick(FilterGroupAdapter.this).invoke(new Triple<>(group.getFilterType(), group.getGroupId(), it.getFilterId()));
                    return Unit.INSTANCE;
                }
            }));
            // Selection, type and callback are all set before the list is submitted, so the new
            // rows bind with the current state.
            filterAdapter.submitList(group.getFilters());
        }

        // Only allergen groups show a description. Every other group hides the view and clears its
        // text, so a recycled card does not keep allergen text.
        if (group.getFilterType() == FilterType.ALLERGEN) {
            AppExtensionsKt.setVisible(holder.getDescriptionView(), true);
            holder.getDescriptionView().setText(context.getString(R.string.menu_filter_group_description_allergens));
        } else {
            AppExtensionsKt.setVisible(holder.getDescriptionView(), false);
            holder.getDescriptionView().setText((CharSequence) null);
        }

    }

    @NotNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        GroupViewHolder holder = new GroupViewHolder(parent);
        // Styling is done once per created holder, not on every bind.
        this.uiDecorator.styleCard(holder.getContentContainer());
        this.uiDecorator.styleTextAndLinks(holder.getTitleView());
        this.uiDecorator.styleTextAndLinks(holder.getDescriptionView());
        // Each card gets its own nested adapter, which onBindViewHolder later fills with that
        // group's filters.
        holder.getFiltersView().setAdapter(new FilterItemAdapter(this.uiDecorator));
        return holder;
    }

    public final void setSelectedFilters(@NotNull List<SelectedFilter> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Replaces the whole selection and rebinds every group, because any group's checked boxes
        // may have changed.
        this.items = value;
        notifyDataSetChanged();
    }

    public static final Function1 getOnFilterClick(FilterGroupAdapter adapter) {
        return adapter.onFilterClick;
    }

    /**
     * Looks up the card's views once from the group layout. The checkNotNullExpressionValue calls
     * throw if any of the ids is missing from that layout.
     */
    public static final class GroupViewHolder extends BindingViewHolder {
        public final CardView contentContainer;
        public final TextView titleView;
        public final TextView descriptionView;
        public final RecyclerView filtersView;

        public GroupViewHolder(@NotNull ViewGroup parentView) {
            super(R.layout.rv_item_menu_filter_group, parentView);
            Intrinsics.checkNotNullParameter(parentView, "parentView");
            // The container is read as a MaterialCardView but stored and exposed as a plain
            // CardView.
            MaterialCardView container = (MaterialCardView) this.itemView.findViewById(R.id.contentContainer);
            Intrinsics.checkNotNullExpressionValue(container, "itemView.contentContainer");
            this.contentContainer = container;
            DefaultFontTextView title = (DefaultFontTextView) this.itemView.findViewById(R.id.categoryTitleTv);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.categoryTitleTv");
            this.titleView = title;
            DefaultFontTextView description = (DefaultFontTextView) this.itemView.findViewById(R.id.categoryDescriptionTv);
            Intrinsics.checkNotNullExpressionValue(description, "itemView.categoryDescriptionTv");
            this.descriptionView = description;
            RecyclerView filters = (RecyclerView) this.itemView.findViewById(R.id.filtersRv);
            Intrinsics.checkNotNullExpressionValue(filters, "itemView.filtersRv");
            this.filtersView = filters;
        }

        @NotNull
        public final CardView getContentContainer() {
            return this.contentContainer;
        }

        @NotNull
        public final TextView getTitleView() {
            return this.titleView;
        }

        @NotNull
        public final TextView getDescriptionView() {
            return this.descriptionView;
        }

        @NotNull
        public final RecyclerView getFiltersView() {
            return this.filtersView;
        }
    }
}
