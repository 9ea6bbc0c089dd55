/*
 * Shows account menu headers in a list, one title row per ActionHeader. Rows are created with
 * plain text styling. On bind, enabled headers get link styling and a click listener that passes
 * the header to the callback given at construction. Disabled headers lose any listener and go back
 * to the plain styling. Item ids come from each header's type.
 */
package account.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import app.module.ui.ThemeStyler;
import app.pepper.events.menu.ActionHeader;
import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSectionAdapter extends DiffListAdapter<ActionHeader, AccountSectionAdapter.SectionViewHolder> {
    public final ThemeStyler uiDecorator;
    public final Function1<ActionHeader, Unit> onSectionClicked;

    /**
     * The id is the type's hashCode widened to long, so two headers of the same type share an id.
     */
    @Override
    public long getItemId(int position) {
        ActionHeader item = this.getItem(position);
        return (long)item.getType().hashCode();
    }

    @Override
    public void onBindViewHolder(SectionViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        final ActionHeader  item = this.getItem(position);
        viewHolder.getTitleView().setText(item.getTitle());
        // Both branches set the listener and the style explicitly, so a reused holder keeps
        // nothing from the header it showed before.
        if(item.isEnabled()) {
            uiDecorator.styleLinkText(viewHolder.getTitleView());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function1<ActionHeader, Unit> onSectionClicked = AccountSectionAdapter.this.onSectionClicked;
                    ActionHeader accountSection = item;
                    Intrinsics.checkNotNullExpressionValue(accountSection, "accountSection");
                    onSectionClicked.invoke(accountSection);
                }
            });
        } else {
            uiDecorator.styleTextAndLinks(viewHolder.getTitleView());
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SectionViewHolder holder = new AccountSectionAdapter.SectionViewHolder(parent);
        // New holders start with the disabled styling, and onBindViewHolder then overrides it per
        // item.
        uiDecorator.styleTextAndLinks(holder.getTitleView());
        return holder;
    }

    public AccountSectionAdapter(ThemeStyler uiDecorator, Function1<? super ActionHeader, Unit> onSectionClicked) {
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        Intrinsics.checkNotNullParameter(onSectionClicked, "onSectionClicked");
        this.uiDecorator = uiDecorator;
        this.onSectionClicked = (Function1<ActionHeader, Unit>) onSectionClicked;
    }

    public static final class SectionViewHolder extends BindingViewHolder {
        public final TextView titleView;

        public final TextView getTitleView() {
            return this.titleView;
        }

        /**
         * Passes the row layout and parent to the base class, then finds the title view once so
         * each bind reuses it.
         */
        public SectionViewHolder(ViewGroup parent) {
            super(R.layout.rv_item_account_section, parent);
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            DefaultFontTextView titleView = (DefaultFontTextView) itemView.findViewById(ResourceIds.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.title");
            this.titleView = titleView;
        }
    }
}
