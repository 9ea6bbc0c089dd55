/*
 * Shows CheckoutOrderNote rows with a title, optional content and a divider between rows. A shared
 * diff callback decides how list updates map old notes to new ones, and item ids come from the
 * title. Holders are styled once on creation, then on each bind get their text, visibility and a
 * click listener. Clicks pass the note captured at bind time to the optional callback.
 */
package app.checkout.summary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CheckoutOrderNoteAdapter extends DiffListAdapter<CheckoutOrderNote, CheckoutOrderNoteAdapter.NoteViewHolder> {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * One stateless callback instance shared by every adapter of this type.
     */
    public static final CheckoutOrderNoteAdapter.NoteDiffCallback DIFF_CALLBACK = new NoteDiffCallback();
    public final ThemeStyler uiDecorator;
    /**
     * Nullable; it is checked at click time, so rows still get a listener but a null callback does
     * nothing.
     */
    public final Function1<CheckoutOrderNote, Unit> onItemClick;

    public CheckoutOrderNoteAdapter(final ThemeStyler uiDecorator, final Function1<? super CheckoutOrderNote, Unit> onItemClick) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        this.uiDecorator = uiDecorator;
        this.onItemClick = (Function1)onItemClick;
    }

    // Accessor used by the click listener created in onBindViewHolder
    public static final Function1 getOnItemClick(CheckoutOrderNoteAdapter adapter) {
        return adapter.onItemClick;
    }

    @Override
    public long getItemId(int position) {
        // Ids are derived from the title's hash, so notes with equal titles get equal ids.
        return (long)this.getItem(position).getTitle().hashCode();
    }

    @NotNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final CheckoutOrderNoteAdapter.NoteViewHolder holder = new CheckoutOrderNoteAdapter.NoteViewHolder(parent);
        ThemeStyler styler = this.uiDecorator;
        TextView view = holder.getNoteTitleTv();
        styler.styleTextAndLinks(view);
        styler = this.uiDecorator;
        view = holder.getNoteContentTv();
        styler.styleTextAndLinks(view);
        styler = this.uiDecorator;
        View divider = holder.getDivider();
        // The divider gets the theme background instead of text styling, since it is a plain view.
        styler.applyBackground(divider);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull NoteViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The note is captured here and reused by the click listener below, so a click reports the
        // note bound at this time.
        final CheckoutOrderNote item = this.getItem(holder.getAdapterPosition());
        holder.getNoteTitleTv().setText((CharSequence)item.getTitle());
        holder.getNoteContentTv().setText((CharSequence)item.getContent());
        TextView contentView = holder.getNoteContentTv();
        String content = item.getContent();
        // Content is shown only when it is non-null and contains a non-whitespace character.
        AppExtensionsKt.setVisible(contentView, !(content == null || StringsKt.isBlank(content)));
        // Only the last row hides its divider: with three notes, positions 0 and 1 satisfy
        // position < 2 and show it, while position 2 does not.
        AppExtensionsKt.setVisible(holder.getDivider(), holder.getAdapterPosition() < this.getItemCount() - 1);
        // A fresh listener is set on every bind, replacing the one from the holder's previous row.
        holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1 listener = getOnItemClick(CheckoutOrderNoteAdapter.this);
                if (listener != null) {
                    CheckoutOrderNote clicked = item;
                    Intrinsics.checkNotNullExpressionValue(clicked, "item");
                    listener.invoke(clicked);
                }

            }
        }));
    }

    public static final class NoteDiffCallback extends DiffUtil.ItemCallback<CheckoutOrderNote> {
        @Override
        public boolean areItemsTheSame(@NotNull CheckoutOrderNote oldItem, @NotNull CheckoutOrderNote newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Old and new notes count as the same item when their content strings are equal, with
            // two nulls counting as equal.
            return Intrinsics.areEqual(oldItem.getContent(), newItem.getContent());
        }

        @Override
        public boolean areContentsTheSame(@NotNull CheckoutOrderNote oldItem, @NotNull CheckoutOrderNote newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Content sameness is judged on title and description only; DiffUtil asks this only
            // for pairs already judged the same item, whose content is equal.
            return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle()) && Intrinsics.areEqual(oldItem.getDescription(), newItem.getDescription());
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Inflates the note row layout and resolves the title, content and divider views once per
     * holder.
     */
    public static final class NoteViewHolder extends BindingViewHolder {
        public final TextView noteTitleTv;
        public final TextView noteContentTv;
        public final View divider;

        public final TextView getNoteTitleTv() {
            return this.noteTitleTv;
        }

        public final TextView getNoteContentTv() {
            return this.noteContentTv;
        }

        public final View getDivider() {
            return this.divider;
        }

        public NoteViewHolder(ViewGroup parent) {
            super(R.layout.rv_item_checkout_order_note, parent);
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            DefaultFontTextView titleView = (DefaultFontTextView)itemView.findViewById(ResourceIds.noteTitleTv);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.noteTitleTv");
            this.noteTitleTv = titleView;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            DefaultFontTextView contentView = (DefaultFontTextView)itemView.findViewById(ResourceIds.noteContentTv);
            Intrinsics.checkNotNullExpressionValue(contentView, "itemView.noteContentTv");
            this.noteContentTv = contentView;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // The divider is looked up as a plain View, so any view type in the layout works; a
            // missing id fails construction.
            View dividerView = itemView.findViewById(ResourceIds.divider);
            Intrinsics.checkNotNullExpressionValue(dividerView, "itemView.divider");
            this.divider = dividerView;
        }
    }
}
