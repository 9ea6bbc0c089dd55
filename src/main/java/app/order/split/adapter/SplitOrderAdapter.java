/*
 * Shows each `SplittableOrderItem` as a `RecyclerView` row, on a `DiffListAdapter` driven by the
 * static `diffCallback`. A full bind fills the name, optional subtitle, price and claimant avatar,
 * applies optional dimming and makes the row clickable only when the item is available and a
 * listener exists. A click marks the item selected, shows the progress bar, disables the row and
 * then invokes the listener. When a later list update changes only the selected flag, the diff
 * yields a `"pending_state_changed"` payload, and the partial bind updates just the progress bar
 * and the enabled state.
 */
package app.order.split.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ResourceIds;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.bill.splittable.SplittableOrderItem;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.judo.util.AppExtensionsKt;
import app.util.CurrencyFormatter;
import app.util.ImageLoader;
import app.util.transformation.AvatarTransformation;
import app.ui.views.AvatarBuilder;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.dorvono.peppersdk.model.order.OrderUser;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Adapter for the {@link SplittableOrderItem} items.
 * <p>
 * Each row shows the item's name, modifiers, price and the avatar of the user who claimed it.
 * <p>
 * Available items are clickable when a click listener is set. A click marks the item as pending,
 * shows the progress bar and disables the row until the item changes.
 */
public final class SplitOrderAdapter extends DiffListAdapter<SplittableOrderItem, SplitOrderAdapter.OrderItemViewHolder> {
    /**
     * Static instance of the memberless `Companion` class.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Styles each holder's text and progress bar at creation, and supplies the anchor colours used
     * to draw the avatars.
     */
    public final ThemeStyler decorator;
    /**
     * May be null; it is compared with a claimant's user id to decide which way round the avatar
     * colours go.
     */
    public final String currentUserId;
    /**
     * When null, every row is bound without a click listener and disabled. The cast narrows the `?
     * super` wildcard so `invoke` can be called with a `SplittableOrderItem`.
     */
    public final Function1<SplittableOrderItem, Unit> onItemClick;
    /**
     * When false, `applyDimming` is never called, so row alpha stays at whatever the layout sets.
     */
    public final boolean dimUnavailable;

    public SplitOrderAdapter(ThemeStyler uiDecorator,
                             @Nullable String currentUserId,
                             @Nullable Function1<? super SplittableOrderItem, Unit> onItemClickListener,
                             boolean dimUnavailable) {
        // `diffCallback` is a static field, so it is initialised before any instance is built,
        // even though it is declared further down.
        super(diffCallback);
        this.decorator = uiDecorator;
        this.currentUserId = currentUserId;
        this.onItemClick = (Function1<SplittableOrderItem, Unit>) onItemClickListener;
        this.dimUnavailable = dimUnavailable;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Styling is done once per holder here rather than on every bind, because the same views
        // are reused for many items.
        OrderItemViewHolder holder = new OrderItemViewHolder(parent);
        decorator.styleTextAndLinks(holder.getNameView());
        decorator.styleTextAndLinks(holder.getModifiersView());
        decorator.styleTextAndLinks(holder.getPriceView());
        decorator.tintProgressBar(holder.getProgressBar());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked. Any other payload list, including an empty one, goes
        // to the superclass for a full bind.
        if (Intrinsics.areEqual(CollectionsKt.getOrNull(payloads, 0), "pending_state_changed")) {
            // Reads the item at the holder's current adapter position rather than the `position`
            // argument.
            boolean isSelected = getItem(holder.getAdapterPosition()).getSelected();
            AppExtensionsKt.setVisible(holder.getProgressBar(), isSelected);
            View view = holder.itemView;
            view.setEnabled(!isSelected);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderItemViewHolder holder, int position) {
        SplittableOrderItem item = getItem(holder.getAdapterPosition());
        holder.getNameView().setText(item.getTitle());
        holder.getModifiersView().setText(item.getSubtitle());

        //the subtitle view will appear only if there is a subtitle for this order item
        TextView modifiersView = holder.getModifiersView();
        String subtitle = item.getSubtitle();
        // The subtitle view is hidden for null, empty or whitespace-only text; for example `"  "`
        // hides it.
        AppExtensionsKt.setVisible(modifiersView, !(subtitle == null || StringsKt.isBlank(subtitle)));

        //set order item price formatted in the correct currency
        TextView priceView = holder.getPriceView();
        View itemView = holder.itemView;
        Resources resources = itemView.getResources();
        priceView.setText(CurrencyFormatter.formatAmountWithCents(resources, item.getPrice()));
        // The progress bar is shown while the item is marked selected, meaning a click is waiting
        // on an update.
        AppExtensionsKt.setVisible(holder.getProgressBar(), item.getSelected());

        // Clearing first keeps a recycled holder from showing the previous row's image. The
        // initials drawable is built before the load so it can be passed to the loader along with
        // the avatar URL.
        if (item.getClaimedBy() != null) {
            //If the item is claimed by someone then load that user's avatar
            ImageLoader.instance.clearImage(holder.getUserAvatar());
            OrderUser claimedBy = item.getClaimedBy();

            View claimedItemView = holder.itemView;
            Resources claimedResources = claimedItemView.getResources();
            Drawable initials = initialsAvatar(claimedBy, claimedResources);
            ImageLoader.loadImageWithDefaults(holder.getUserAvatar(),
                    AvatarManager.buildAvatarUrl(item.getClaimedBy().getUserId()),
                    false, false, null,
                    initials,
                    new AvatarTransformation[]{new AvatarTransformation()},
                    null, false, initials, 408, null);
        } else {
            // As in the claimed branch, the loader's image is cleared before the plain default
            // avatar is set directly.
            ImageLoader.instance.clearImage(holder.getUserAvatar());
            ImageView userAvatar = holder.getUserAvatar();
            View unclaimedItemView = holder.itemView;
            Resources unclaimedResources = unclaimedItemView.getResources();
            userAvatar.setImageDrawable(defaultAvatar(unclaimedResources));
        }

        // This runs on every bind, so a recycled row that was dimmed is restored when its new item
        // is available.
        if (dimUnavailable) {
            applyDimming(holder, item.isAvailable());
        }
        // Both branches set the listener and the enabled state explicitly, so a recycled holder
        // never keeps the settings of its previous item.
        if (item.isAvailable() && onItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The position is read at click time, because the row may have moved since it
                    // was bound. `NO_POSITION` means the holder is no longer tied to an item, so
                    // the click is dropped.
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        dispatchClick(SplitOrderAdapter.this, holder, itemAt(SplitOrderAdapter.this, clickedPosition));
                    }
                }
            });

            View rowView = holder.itemView;
            // Re-enables a row that an earlier click on this holder had disabled.
            rowView.setEnabled(true);
        } else {
            holder.itemView.setOnClickListener((View.OnClickListener)null);
            View rowView = holder.itemView;
            rowView.setEnabled(false);
        }
    }

    /**
     * Ignores items that are already selected, unavailable, or have no listener to receive them,
     * so a second tap before the row disables calls the listener only once. It mutates the item
     * held in the list, so a later list with the same item unselected differs only in that flag.
     */
    public final void handleItemClick(OrderItemViewHolder holder, SplittableOrderItem item) {
        //mark the item as pending and block further clicks until it is updated
        if (!item.getSelected() && item.isAvailable() && onItemClick != null) {
            item.setSelected(true);
            AppExtensionsKt.setVisible(holder.getProgressBar(), true);
            View rowView = holder.itemView;
            rowView.setEnabled(false);
            // The listener runs last, after the row already shows its pending state.
            onItemClick.invoke(item);
        }

    }


    /**
     * This method sets the dimming for a particular holder to a state depending upon whether or not it is currently available:
     * <p>
     *     If the item is available then there is no dimming else the views are dimmed.
     *
     */
    public final void applyDimming(OrderItemViewHolder holder, boolean available) {
        // Worked values: when available, name, avatar and price get alpha 1.0 and modifiers 0.7;
        // when unavailable they get 0.7 and 0.4.
        float dimOffset = available ? 0 : -0.3f;
        holder.getNameView().setAlpha(1 + dimOffset);
        holder.getModifiersView().setAlpha(0.7f + dimOffset);
        holder.getUserAvatar().setAlpha(1 + dimOffset);
        holder.getPriceView().setAlpha(1 + dimOffset);
    }

    /*
      Builds an avatar with the user's initials. The current user's avatar uses the theme's
      colours the other way round from the avatars of other users.
     */
    public final Drawable initialsAvatar(OrderUser user, Resources resources) {
        String firstName = user.getFirstName();
        String lastName = user.getLastName();
        // Takes up to one character from each name, and a missing name adds nothing; for example
        // first name `"Ana"` with a null last name gives `"A"`.
        String title = (firstName == null ? "" : StringsKt.take(firstName, 1)) + (lastName == null ? "" : StringsKt.take(lastName, 1));
        boolean isCurrentUser = Intrinsics.areEqual(user.getUserId(), currentUserId);
        AvatarBuilder.Builder avatarBuilder = AvatarBuilder.Companion.getInstance().newBuilder();
        TemplatedUiSettings settings = decorator.getUiSettings();

        // Background and text share one anchor colour: the anchor background for the current user,
        // the anchor text colour for anyone else. The border is 1 dp converted to pixels and
        // truncated, so density 1.5 gives 1 px and density 2.0 gives 2 px.
        AvatarBuilder.Avatar avatar = avatarBuilder.setBackgroundColour(isCurrentUser ? settings.getAnchorBackgroundColour() : settings.getAnchorTextColour())
                .setBorderWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, resources.getDisplayMetrics()))
                .setTextColour(isCurrentUser ? settings.getAnchorBackgroundColour() : settings.getAnchorTextColour())
                .build();

        settings = decorator.getUiSettings();
        // The colour passed here is always the other anchor colour from the one used for the
        // background and text above.
        return avatar.createDrawable(title, isCurrentUser ? settings.getAnchorTextColour() : settings.getAnchorBackgroundColour());
    }

    /**
     * Builds the same colour set as a non-current user's initials avatar, but with an empty title,
     * for items nobody has claimed.
     */
    public final Drawable defaultAvatar(Resources resources) {
        AvatarBuilder.Builder avatarBuilder = AvatarBuilder.Companion.getInstance().newBuilder();
        TemplatedUiSettings settings = decorator.getUiSettings();

        AvatarBuilder.Avatar avatar = avatarBuilder
                .setBackgroundColour(settings.getAnchorTextColour())
                .setBorderWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, resources.getDisplayMetrics()))
                .setTextColour(settings.getAnchorTextColour())
                .build();
        settings = decorator.getUiSettings();
        return avatar.createDrawable("", settings.getAnchorBackgroundColour());
    }

    /**
     * Static helper that lets the anonymous click listener fetch an item through the adapter
     * instance.
     */
    public static final SplittableOrderItem itemAt(SplitOrderAdapter adapter, int index) {
        return adapter.getItem(index);

    }

    /**
     * Static helper the click listener uses to call `handleItemClick` on the adapter it was
     * created for.
     */
    public static final void dispatchClick(SplitOrderAdapter adapter, OrderItemViewHolder holder, SplittableOrderItem item) {
        adapter.handleItemClick(holder, item);
    }


    /**
     * Inflates the row layout through the superclass and looks up its five views once. The casts
     * are unchecked, so the layout must contain these ids with matching view types.
     */
    public static final class OrderItemViewHolder extends BindingViewHolder {
        public final TextView nameView;
        public final TextView modifiersView;
        public final ImageView userAvatar;
        public final TextView priceView;
        public final ProgressBar progressBar;

        public OrderItemViewHolder(ViewGroup parent) {
            super(R.layout.rv_item_splittable_order_item, parent);
            View root = this.itemView;
            TextView textView = (TextView) root.findViewById(ResourceIds.productNameTv);
            this.nameView = textView;
            root = this.itemView;
            textView = (TextView) root.findViewById(ResourceIds.productModifiersTv);
            this.modifiersView = textView;
            root = this.itemView;
            ImageView imageView = (ImageView) root.findViewById(ResourceIds.userIv);
            this.userAvatar = imageView;
            root = this.itemView;
            textView = (TextView) root.findViewById(ResourceIds.priceTv);
            this.priceView = textView;
            root = this.itemView;
            ProgressBar bar = (ProgressBar) root.findViewById(ResourceIds.progressBar);
            this.progressBar = bar;
        }

        public final TextView getPriceView() {
            return priceView;
        }

        public final TextView getModifiersView() {
            return modifiersView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final ProgressBar getProgressBar() {
            return progressBar;
        }

        public final ImageView getUserAvatar() {
            return userAvatar;
        }
    }

    /**
     * Holds no members; it exists only to back the static `Companion` field.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Decides row identity and change type for list updates.
     */
    public static final DiffUtil.ItemCallback<SplittableOrderItem> diffCallback = new DiffUtil.ItemCallback<SplittableOrderItem>() {
        @Override
        public boolean areContentsTheSame(@NonNull SplittableOrderItem oldItem, @NonNull SplittableOrderItem newItem) {
            return Intrinsics.areEqual(oldItem, newItem) && oldItem.getSelected() == newItem.getSelected();
        }

        @Override
        public boolean areItemsTheSame(@NonNull SplittableOrderItem oldItem, @NonNull SplittableOrderItem newItem) {
            // The same row means the same related ids in any order plus the same in-item index;
            // for example `[3,1]` and `[1,3]` with index 0 match.
            return AppExtensionsKt.equalsIgnoreOrder(oldItem.getRelatedIds(), newItem.getRelatedIds()) && oldItem.getInItemIndex() == newItem.getInItemIndex();
        }

        @Nullable
        @Override
        public Object getChangePayload(@NonNull SplittableOrderItem oldItem, @NonNull SplittableOrderItem newItem) {
            // Returns the payload only when the items are equal but the selected flags differ, so
            // just the progress and enabled state are rebound. A null result leads to a full bind.
            return Intrinsics.areEqual(oldItem, newItem) && oldItem.getSelected() != newItem.getSelected() ? "pending_state_changed" : null;
        }
    };
}
