/*
 * Shows a bill's unpaid and paid items in two lists so the current user can claim items, with a
 * claim-all button and a confirm button showing the amount to pay. initViews styles the views,
 * attaches two lazily built adapters and subscribes to presenter streams: items split into sorted
 * unpaid and grouped paid lists, the total paired with a has-claimed flag for the confirm button,
 * and unpaid items paired with an in-progress flag for the claim-all button and progress bar. Item
 * clicks and both buttons call back into the presenter, which must be a CheckoutViewModel. Views
 * come from an id-keyed cache that onDestroyView empties.
 */
package app.bill.claim;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.order.split.adapter.SplitOrderAdapter;
import app.bill.splittable.SplittableOrderItem;
import app.placeholder.Placeholder;
import app.ui.base.MvpFragment;
import app.ui.base.MvpView;
import app.judo.util.AppExtensionsKt;
import app.util.CurrencyFormatter;

import com.google.android.material.card.MaterialCardView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BillSplitByItemFragment extends MvpFragment implements MvpView {

  /**
   * Builds fragments with no arguments; a shared instance is kept in FACTORY.
   */
  public static final class Factory {

    public Factory() {
    }

    public final BillSplitByItemFragment create() {
      return new BillSplitByItemFragment();
    }

    /**
     * Ignores the marker and delegates to the no-argument constructor; FACTORY is built through it
     * with null.
     */
    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

    public final int layoutId;

    /**
     * Each Lazy computes its value on the first getValue and returns that same value afterwards,
     * so each fragment has one adapter per list and reads the user id only once.
     */
    public final Lazy mainItemsAdapter$delegate;
    public final Lazy paidItemsAdapter$delegate;
    public final Lazy userId$delegate;
    public final String screenTag;
    public final BillSplitByItemFragment mvpView;

    public final Lazy title$delegate;

    /**
     * Maps view ids to found views; created on first lookup and emptied when the view is
     * destroyed, so lookups after a view rebuild search the new hierarchy.
     */
    public HashMap _$_findViewCache;

    public BillSplitByItemFragment() {
        this.layoutId = com.elnono.tenants.lostcoffee.R.layout.fragment_bill_split_by_item;
        this.userId$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                // Read from the storage helper only on first access, then reused by both adapters
                // and by every comparison while sorting unpaid items.
                return BillSplitByItemFragment.this.getStorageHelper().getUserId();
            }
        });
        this.mainItemsAdapter$delegate = LazyKt.lazy(new Function0<SplitOrderAdapter>() {
            @Override
            public SplitOrderAdapter invoke() {
                // Clicks in the unpaid list forward the item to the presenter through
                // toggleItemOf; invoke returns Unit because Function1 must produce a result.
                Function1 onItemClick = new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onItemClicked((SplittableOrderItem) value);
                        return Unit.INSTANCE;
                    }

                    public final void onItemClicked(SplittableOrderItem it) {
                        BillSplitByItemFragment.toggleItemOf(BillSplitByItemFragment.this, it);
                    }
                };
                // Unpaid-items adapter, built with the current user id and the click callback
                // above.
                return new SplitOrderAdapter(getUiDecorator(), BillSplitByItemFragment.currentUserId(BillSplitByItemFragment.this), onItemClick, true);
            }
        });
        this.paidItemsAdapter$delegate = LazyKt.lazy(new Function0<SplitOrderAdapter>() {
            @Override
            public SplitOrderAdapter invoke() {
                // Paid-items adapter is given no click callback, unlike the unpaid one, so nothing
                // from this list reaches toggleItem.
                return new SplitOrderAdapter(getUiDecorator(), BillSplitByItemFragment.currentUserId(BillSplitByItemFragment.this), null, false);
            }
        });
        this.screenTag = "BillSplitByItemFragment";

        this.title$delegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                // Resolved from resources on the first getScreenTitle call and then cached by the
                // Lazy.
                return BillSplitByItemFragment.this.getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.bill_split_by_item_title);
            }
        });
        // The fragment acts as its own view for the presenter and is returned by getMvpView.
        this.mvpView = this;
    }

    @Override
    public String getScreenName() {
        return this.screenTag;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initViews() {
        this.getUiDecorator().styleCard((MaterialCardView) this._$_findCachedViewById(R.id.mainItemsRvContainer));
        this.getUiDecorator().styleCard((MaterialCardView) this._$_findCachedViewById(R.id.paidItemsRvContainer));
        this.getUiDecorator().styleTextAndLinks((DefaultFontTextView) this._$_findCachedViewById(R.id.paidItemsTitle));
        this.getUiDecorator().styleSecondaryText((Button) this._$_findCachedViewById(R.id.confirmBtn));
        this.getUiDecorator().styleImageView((ImageButton) this._$_findCachedViewById(R.id.claimAllBtn));
        // Confirm starts disabled; only updateConfirmButton, fed by the total stream, turns it on
        // once the has-claimed flag is true.
        Button confirmButton = (Button) this._$_findCachedViewById(R.id.confirmBtn);
        confirmButton.setEnabled(false);
        RecyclerView itemsList = (RecyclerView) this._$_findCachedViewById(R.id.mainItemsRv);
        itemsList.setAdapter(this.getMainItemsAdapter());
        itemsList = (RecyclerView) this._$_findCachedViewById(R.id.paidItemsRv);
        itemsList.setAdapter(this.getPaidItemsAdapter());
        ((Button) this._$_findCachedViewById(R.id.confirmBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((CheckoutViewModel) BillSplitByItemFragment.this.getPresenter()).confirmSplit();
            }
        });
        ((ImageButton) this._$_findCachedViewById(R.id.claimAllBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((CheckoutViewModel) BillSplitByItemFragment.this.getPresenter()).toggleClaimAll();
            }
        });
        // Runs the split on the computation scheduler: unpaid items go to the main list in claim
        // order, paid items are merged into counted groups and sorted by claimer, and both lists
        // travel on as a Pair.
        Observable itemsObservable = ((CheckoutViewModel) this.getPresenter()).observeItems().observeOn(Schedulers.computation()).map(new Function<List<SplittableOrderItem>, Pair<List<SplittableOrderItem>, List<SplittableOrderItem>>>() {
            @Override
            public Pair<List<SplittableOrderItem>, List<SplittableOrderItem>> apply(List<SplittableOrderItem> it) {
                List<SplittableOrderItem> unpaidItems = new ArrayList<>();
                Iterator<SplittableOrderItem> unpaidIterator = it.iterator();

                while (unpaidIterator.hasNext()) {
                    SplittableOrderItem element = unpaidIterator.next();
                    if (!element.isPaid()) {
                        unpaidItems.add(element);
                    }
                }

                // Items claimed by the current user first, then unclaimed items, then items claimed by others
                List<SplittableOrderItem> mainItems = CollectionsKt.sortedWith(unpaidItems, new Comparator<SplittableOrderItem>() {
                    @Override
                    public final int compare(SplittableOrderItem first, SplittableOrderItem second) {
                        // Example with current user u: items A claimed by u, B unclaimed, C
                        // claimed by v sort as A, B, C; any pair in the same bucket returns 0, and
                        // Kotlin's sortedWith is stable, so those keep the presenter's order.
                        boolean firstClaimedByCurrentUser = Intrinsics.areEqual(first.getClaimedBy() != null ? first.getClaimedBy().getUserId() : null, BillSplitByItemFragment.currentUserId(BillSplitByItemFragment.this));

                        if (firstClaimedByCurrentUser && !Intrinsics.areEqual(second.getClaimedBy() != null ? second.getClaimedBy().getUserId() : null, BillSplitByItemFragment.currentUserId(BillSplitByItemFragment.this))) {
                            return -1;
                        } else if (!Intrinsics.areEqual(first.getClaimedBy() != null ? first.getClaimedBy().getUserId() : null, BillSplitByItemFragment.currentUserId(BillSplitByItemFragment.this)) && Intrinsics.areEqual(second.getClaimedBy() != null ? second.getClaimedBy().getUserId() : null, BillSplitByItemFragment.currentUserId(BillSplitByItemFragment.this))) {
                            return 1;
                        } else if (first.getClaimedBy() != null && second.getClaimedBy() == null) {
                            return 1;
                        } else {
                            return first.getClaimedBy() == null && second.getClaimedBy() != null ? -1 : 0;
                        }
                    }
                });

                // Second pass over the same input list picks the paid items, keeping their
                // original order.
                List<SplittableOrderItem> paidItems = new ArrayList<>();
                Iterator<SplittableOrderItem> paidIterator = it.iterator();

                while (paidIterator.hasNext()) {
                    SplittableOrderItem element = paidIterator.next();
                    if (element.isPaid()) {
                        paidItems.add(element);
                    }
                }

                // Groups paid items with groupByComparator, using ItemGroupMatcher (hasSameFields)
                // as the equality test.
                Iterable groups = AppExtensionsKt.groupByComparator(paidItems, ItemGroupMatcher.INSTANCE);
                List<SplittableOrderItem> groupedPaidItems = new ArrayList<>();

                // Identical paid items are shown once, titled with their count
                for (List group : (Iterable<List>) groups) {
                    SplittableOrderItem groupItem;
                    // A group of three equal paid items titled "Latte" becomes one copy titled "3x
                    // Latte", with every other field taken from the first item; single items pass
                    // through unchanged.
                    if (group.size() > 1) {
                        SplittableOrderItem firstItem = (SplittableOrderItem) CollectionsKt.getOrNull(group, 0);
                        if (firstItem != null) {
                            groupItem = firstItem.copy(group.size() + "x " + firstItem.getTitle(), firstItem.getSubtitle(), firstItem.getClaimedBy(), firstItem.isPaid(), firstItem.getRelatedIds(), firstItem.getPrice(), firstItem.getInItemIndex(), firstItem.isAvailable());
                        } else {
                            // An empty group yields null and adds nothing to the paid list.
                            groupItem = null;
                        }
                    } else {
                        groupItem = (SplittableOrderItem) CollectionsKt.getOrNull(group, 0);
                    }

                    if (groupItem != null) {
                        groupedPaidItems.add(groupItem);
                    }
                }

                // Paid rows are ordered by claimer id with unclaimed ones first (see
                // UserIdComparator); the unpaid list is the Pair's first element.
                return TuplesKt.to(mainItems, CollectionsKt.sortedWith(groupedPaidItems, new UserIdComparator<>()));
            }
        });
        // Pushes each split into the two adapters and hides the paid card when there are no paid
        // rows.
        this.addDisposable(AppExtensionsKt.subscribeOnUINext(itemsObservable, new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onItems((Pair) value);
                return Unit.INSTANCE;
            }

            public final void onItems(Pair it) {
                List items = (List) it.component1();
                List paidItems = (List) it.component2();
                BillSplitByItemFragment.mainAdapterOf(BillSplitByItemFragment.this).setItems(items);
                BillSplitByItemFragment.paidAdapterOf(BillSplitByItemFragment.this).setItems(paidItems);
                MaterialCardView paidItemsContainer = (MaterialCardView) BillSplitByItemFragment.this._$_findCachedViewById(R.id.paidItemsRvContainer);
                AppExtensionsKt.setVisible(paidItemsContainer, !paidItems.isEmpty());
            }
        }));
        Observable totalObservable = ((CheckoutViewModel) this.getPresenter()).observeTotal();
        Observable hasClaimedItemsObservable = ((CheckoutViewModel) this.getPresenter()).observeHasClaimedItems();
        // combineLatest emits nothing until both the total and the has-claimed flag have emitted,
        // then re-emits the latest pair whenever either changes.
        Observable totalWithItems = Observable.combineLatest(totalObservable, hasClaimedItemsObservable, PairCombiner.INSTANCE);
        this.addDisposable(AppExtensionsKt.subscribeOnUINext(totalWithItems, new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onTotal((Pair) value);
                return Unit.INSTANCE;
            }

            public final void onTotal(Pair it) {
                BillSplitByItemFragment fragment = BillSplitByItemFragment.this;
                Object first = it.getFirst();
                // Example: a total of 12.5 with flag true enables the confirm button and labels it
                // with 12.5 formatted with cents.
                double total = ((Number) first).doubleValue();
                Object second = it.getSecond();
                BillSplitByItemFragment.applyTotal(fragment, total, (Boolean) second);
            }
        }));
        // A second subscription to observeItems, filtered to unpaid items, drives the claim-all
        // button separately from the list rendering above.
        Observable unpaidItemsObservable = ((CheckoutViewModel) this.getPresenter()).observeItems().map(UnpaidItemsFilter.INSTANCE);
        Observable inProgressObservable = ((CheckoutViewModel) this.getPresenter()).observeInProgress();
        // subscribeOn makes the upstream subscription happen on the computation scheduler.
        Observable itemsWithProgress = Observable.combineLatest(unpaidItemsObservable, inProgressObservable, ItemsProgressCombiner.INSTANCE).subscribeOn(Schedulers.computation());
        this.addDisposable(AppExtensionsKt.subscribeOnUINext(itemsWithProgress, new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onItemsProgress((Pair) value);
                return Unit.INSTANCE;
            }

            public final void onItemsProgress(Pair it) {
                BillSplitByItemFragment fragment = BillSplitByItemFragment.this;
                Object first = it.getFirst();
                List items = (List) first;
                Object second = it.getSecond();
                BillSplitByItemFragment.applyItems(fragment, items, (Boolean) second);
            }
        }));
    }

    @Override
    public BillSplitByItemFragment getMvpView() {
        return this.mvpView;
    }

    /**
     * Updates the claim-all button and progress bar from the unpaid items and the in-progress
     * flag; a null list counts as empty for the enabled state.
     */
    public final void updateClaimAllButton(List<SplittableOrderItem> items, boolean itemsInProgress) {
        ImageButton claimAllButton = (ImageButton) this._$_findCachedViewById(R.id.claimAllBtn);
        boolean isEmpty;
        if (items != null && !items.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        // Example: two unpaid items with itemsInProgress false enable the button, while an empty
        // list or itemsInProgress true disables it.
        claimAllButton.setEnabled(!isEmpty && !itemsInProgress);
        ProgressBar progressBar = (ProgressBar) this._$_findCachedViewById(R.id.progressBar);
        AppExtensionsKt.setVisible(progressBar, itemsInProgress);
        // While in progress the button shows no image and the progress bar is visible instead.
        if (itemsInProgress) {
            ((ImageButton) this._$_findCachedViewById(R.id.claimAllBtn)).setImageBitmap(null);
        } else {
            // Checks whether any unpaid item is claimed by anyone, stopping at the first claimed
            // one.
            boolean anyClaimed = false;
            if (!(items instanceof Collection) || !items.isEmpty()) {
                Iterator<SplittableOrderItem> iterator = items.iterator();

                while (iterator.hasNext()) {
                    SplittableOrderItem item = iterator.next();
                    if (item.getClaimedBy() != null) {
                        anyClaimed = true;
                        break;
                    }
                }
            }

            // Any claim present shows the uncheck-multiple icon; no claims shows the
            // check-multiple icon.
            if (anyClaimed) {
                ((ImageButton) this._$_findCachedViewById(R.id.claimAllBtn)).setImageResource(com.elnono.tenants.lostcoffee.R.drawable.ic_uncheck_multiple);
            } else {
                ((ImageButton) this._$_findCachedViewById(R.id.claimAllBtn)).setImageResource(com.elnono.tenants.lostcoffee.R.drawable.ic_check_multiple);
            }

        }
    }

  /**
   * Enabled: the button is active, styled as button text and labelled with the total formatted
   * with cents through the amount placeholder; disabled: inactive, secondary text style and a
   * fixed disabled label.
   */
  @SuppressLint({"StringFormatInvalid"})
  public final void updateConfirmButton(double total, boolean enabled) {
        if (enabled) {
            Button confirmButton = (Button) this._$_findCachedViewById(R.id.confirmBtn);
            confirmButton.setEnabled(true);
            this.getUiDecorator().styleButtonText((Button) this._$_findCachedViewById(R.id.confirmBtn));
            Button confirmLabel = (Button) this._$_findCachedViewById(R.id.confirmBtn);
            confirmLabel.setText(this.getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.bill_split_by_item_pay_btn, Placeholder.withAmount(CurrencyFormatter.formatAmountWithCents(this.getResourceManager(), total))));
        } else {
            Button confirmButton = (Button) this._$_findCachedViewById(R.id.confirmBtn);
            confirmButton.setEnabled(false);
            this.getUiDecorator().styleSecondaryText((Button) this._$_findCachedViewById(R.id.confirmBtn));
            Button confirmLabel = (Button) this._$_findCachedViewById(R.id.confirmBtn);
            confirmLabel.setText(this.getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.bill_split_by_item_pay_btn_disabled));
        }
    }

    /**
     * Hands a clicked unpaid item to the presenter's selectItem; this fragment never edits the
     * lists itself.
     */
    public final void toggleItem(SplittableOrderItem item) {
        ((CheckoutViewModel) this.getPresenter()).selectItem(item);
    }

  @Override
  public String getScreenTitle() {
    return (String) this.title$delegate.getValue();
  }

  @Override
  public void _$_clearFindViewByIdCache() {
        // The cache is null before the first lookup, so there may be nothing to clear.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Returns the view for an id from the cache, searching the fragment's view on a miss; returns
     * null when the fragment has no view.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Without a view nothing is cached, so a call made once the view exists still finds
            // it.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null result from findViewById is stored too, but get then returns null, so that id
            // is searched again next time.
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public final String getUserId() {
        return (String) this.userId$delegate.getValue();
    }

    public final SplitOrderAdapter getMainItemsAdapter() {
        return (SplitOrderAdapter) this.mainItemsAdapter$delegate.getValue();
    }

    public final SplitOrderAdapter getPaidItemsAdapter() {
        return (SplitOrderAdapter) this.paidItemsAdapter$delegate.getValue();
    }

    @Override
    public void onDestroyView() {
        // Clears the cache after the view is destroyed so views from the old hierarchy are not
        // returned once a new view is created.
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    /**
     * These static helpers only forward to instance methods; the anonymous callbacks in initViews
     * and the lazy initializers call them.
     */
    public static final void applyItems(BillSplitByItemFragment fragment, List items, boolean itemsInProgress) {
        fragment.updateClaimAllButton(items, itemsInProgress);
    }

    public static final void applyTotal(BillSplitByItemFragment fragment, double total, boolean totalEnabled) {
        fragment.updateConfirmButton(total, totalEnabled);
    }

    public static final void toggleItemOf(BillSplitByItemFragment fragment, SplittableOrderItem item) {
        fragment.toggleItem(item);
    }

  /**
   * Shared factory; create returns a new fragment on every call.
   */
  public static final BillSplitByItemFragment.Factory FACTORY = new BillSplitByItemFragment.Factory((DefaultConstructorMarker) null);

    public static final String currentUserId(BillSplitByItemFragment fragment) {
        return fragment.getUserId();
    }

    public static final SplitOrderAdapter mainAdapterOf(BillSplitByItemFragment fragment) {
        return fragment.getMainItemsAdapter();
    }

    public static final SplitOrderAdapter paidAdapterOf(BillSplitByItemFragment fragment) {
        return fragment.getPaidItemsAdapter();
    }
}
