/*
 * RecyclerView adapter that shows each OrderUser as an avatar image. Rows are diffed by user id,
 * and the image is loaded from a URL built from that id. On each bind an initials drawable,
 * coloured from the ThemeStyler's UI settings, is built and handed to the image loader with that
 * URL.
 */
package app.bill.contract.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.dorvono.peppersdk.model.order.OrderUser;

import app.ui.views.AvatarBuilder;
import app.module.ui.ThemeStyler;
import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.util.ImageLoader;

import androidx.recyclerview.widget.DiffUtil;

import com.squareup.picasso.Transformation;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BillUserAdapter extends DiffListAdapter<OrderUser, BillUserAdapter.BillUserViewHolder> {
    public static final BillUserAdapterCompanion Companion = new BillUserAdapterCompanion(null);

    public final ThemeStyler uiDecorator;

    public BillUserAdapter(ThemeStyler uiDecorator) {
        // diffCallback is a static field, so class initialisation sets it before any constructor
        // runs even though it is declared below.
        super(diffCallback);
        this.uiDecorator = uiDecorator;
    }

    public static final DiffUtil.ItemCallback<OrderUser> diffCallback = new DiffUtil.ItemCallback<OrderUser>() {
        // Same user when the user ids match
        @Override
        public boolean areItemsTheSame(OrderUser oldItem, OrderUser newItem) {
            return Intrinsics.areEqual(oldItem.getUserId(), newItem.getUserId());
        }

        // Contents are always treated as unchanged
        @Override
        public boolean areContentsTheSame(OrderUser oldItem, OrderUser newItem) {
            // Because of this, DiffUtil does not rebind a row whose user keeps the same id, so a
            // changed name does not refresh through the diff alone.
            return true;
        }
    };

    @Override
    public long getItemId(int position) {
        OrderUser orderItem = getItem(position);
        // The item id is the String hash of the user id widened to long, so equal user ids always
        // map to the same item id.
        return orderItem.getUserId().hashCode();
    }

    public static final class BillUserViewHolder extends BindingViewHolder {
        public final ImageView avatarView;

        /**
         * Inflates rv_item_bill_user into the parent and caches the avatar ImageView once, so
         * binds do not repeat findViewById.
         */
        public BillUserViewHolder(ViewGroup parent) {
            super(R.layout.rv_item_bill_user, parent);
            View rootView = this.itemView;
            ImageView userIv = rootView.findViewById(ResourceIds.userIv);
            avatarView = userIv;
        }

        public final ImageView getAvatarView() {
            return avatarView;
        }
    }

    @Override
    public BillUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillUserViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BillUserViewHolder holder, int position) {
        OrderUser item = getItem(holder.getAdapterPosition());
        String userId = item.getUserId();
        // The initials drawable is rebuilt on every bind and passed in two of the loader's
        // drawable slots.
        Drawable drawable = this.createInitialsDrawable(item);
        String avatarUrl = AvatarManager.buildAvatarUrl(userId);
        // 408 is the mask of the arguments left at their default values
        ImageLoader.loadImageWithDefaults(
            holder.getAvatarView(),
            avatarUrl,
            true,
            false,
            null,
            drawable,
            new Transformation[0],
            null,
            false,
            drawable,
            408,
            null
        );
    }

    /**
     * Concatenates the first character of the first and last names, treating a null name as empty.
     * Ana and Lopez give AL, a null first name with Lopez gives L, and two nulls give an empty
     * string. A fresh avatar builder is made on each call.
     */
    public final Drawable createInitialsDrawable(OrderUser item) {
        String firstName = item.getFirstName();
        String firstInitial = firstName != null ? StringsKt.take(firstName, 1) : "";
        String lastNameInitial = firstInitial + (item.getLastName() != null ? StringsKt.take(item.getLastName(), 1) : "");

        AvatarBuilder.Avatar buildAvatar = AvatarBuilder.Companion.getInstance().newBuilder()
            .setTextColour(uiDecorator.getUiSettings().getAnchorTextColour())
            .setBorderWidth(2)
            .setBackgroundColour(uiDecorator.getUiSettings().getAnchorTextColour())
            .build();

        return buildAvatar.createDrawable(lastNameInitial, uiDecorator.getUiSettings().getAnchorBackgroundColour());
    }

    public static final class BillUserAdapterCompanion {
        public BillUserAdapterCompanion() {
        }

        public BillUserAdapterCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
