/*
 * Presents the current user's claim on items of a shared bill while it is being split. The
 * constructor wires every stream. Items from the bill use case are filtered to the unpaid ones
 * claimed by the current user, and those feed the total, the has-claimed flag and, through
 * publishIds, the claimedItemsIds subject. User actions (selectItem, toggleClaimAll) push new id
 * lists into that same subject, and each later distinct list is sent to the backend through
 * claimItems. confirmSplit reads the latest ids once, records the split, and then asks the parent
 * presenter to apply a discount.
 */
package app.bill.claim;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import com.dorvono.peppersdk.model.order.OrderUser;

import app.bill.contract.BillPresenter;
import app.bill.splittable.SplittableOrderItem;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.util.ErrorHandler;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClaimedItemsPresenter extends CheckoutViewModel {
   private final BillUseCase billUseCase;
   private final BillPresenter parentPresenter;
   private final ErrorHandler rxUtils;
   /**
    * Latest selection of related ids. It is written both by publishIds from backend data and by
    * user actions, and those actions read it synchronously through getValue, which is null until
    * the first publish.
    */
   private final BehaviorSubject<List<String>> claimedItemsIds;
   private final Observable<List<SplittableOrderItem>> items;
   /**
    * Count passed to rxUtils.counterCompletable for each claimItems request; it starts at 0 and
    * inProgress is true only while it is above zero.
    */
   private final BehaviorSubject<Integer> inProgressCounter;
   private final Observable<Boolean> inProgress;
   private final Observable<List<SplittableOrderItem>> claimedItems;
   private final Observable<Double> claimedTotal;
   private final Observable<Boolean> hasClaimedItems;
   /**
    * Read once at construction; items whose claimedBy user id equals this value are treated as the
    * current user's own.
    */
   private final String currentUserId;

   @Override
   public Observable<Boolean> observeHasClaimedItems() {
      return this.hasClaimedItems;
   }

   @Override
   public Observable<Double> observeTotal() {
      return this.claimedTotal;
   }

   @Override
   public Observable<Boolean> observeInProgress() {
      return this.inProgress;
   }

   @Override
   public Observable<List<SplittableOrderItem>> observeItems() {
      return this.items;
   }

   // Clears the selection when ids are claimed, otherwise claims every available item.
   @Override
   public void toggleClaimAll() {
      // A null value means nothing has been published yet, so it takes the same branch as an empty
      // selection and the tap claims every available item.
      Collection<String> currentIds = this.getClaimedItemsIds().getValue();
      if (currentIds != null && !currentIds.isEmpty()) {
         AnalyticsManager.getInstance().logOrderItemSplitClaimNoneTapped();
         this.getClaimedItemsIds().onNext(CollectionsKt.<String>emptyList());
      } else {
         AnalyticsManager.getInstance().logOrderItemSplitClaimRemainingTapped();
         BehaviorSubject<List<String>> idsSubject = this.getClaimedItemsIds();
         // Subscribes to the items stream and blocks the calling thread until its first list
         // arrives.
         List<SplittableOrderItem> allItems = this.observeItems().blockingFirst();
         Intrinsics.checkExpressionValueIsNotNull(allItems, "items.blockingFirst()");
         List<SplittableOrderItem> availableItems = new ArrayList<>();

         // Only available items are claimed. Each item can stand for several ids, so the groups
         // are flattened in item order: for example, available items with ids [a, b] and [c]
         // publish [a, b, c].
         for (SplittableOrderItem element : allItems) {
            if (element.isAvailable()) {
               availableItems.add(element);
            }
         }

         Collection<Collection<String>> idGroups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(availableItems, 10));
         Iterator<SplittableOrderItem> iterator = availableItems.iterator();

         while (iterator.hasNext()) {
            idGroups.add(iterator.next().getRelatedIds());
         }

         idsSubject.onNext(CollectionsKt.flatten(idGroups));
      }

   }

   @Override
   public synchronized void selectItem(SplittableOrderItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      // Paid items can't be toggled either way.
      if (item.isPaid()) {
         return;
      }
      // For an unclaimed item, its related ids are appended to a copy of the current list, or to a
      // new list if nothing was published yet; addAll does not skip ids already present.
      if (item.getClaimedBy() == null) {
         List<String> currentIds = this.getClaimedItemsIds().getValue();
         List<String> updatedIds = currentIds != null ? CollectionsKt.toMutableList(currentIds) : new ArrayList<String>();
         updatedIds.addAll(item.getRelatedIds());
         this.getClaimedItemsIds().onNext(updatedIds);
      } else if (Intrinsics.areEqual(item.getClaimedBy().getUserId(), this.currentUserId)) {
         List<String> currentIds = this.getClaimedItemsIds().getValue();
         if (currentIds != null) {
            List<String> updatedIds = CollectionsKt.toMutableList(currentIds);
            Iterator<String> iterator = item.getRelatedIds().iterator();

            while (iterator.hasNext()) {
               updatedIds.remove(iterator.next());
            }

            this.getClaimedItemsIds().onNext(updatedIds);
         }
      }

   }

   @Override
   public void onViewReady() {
      // no-op: the streams are wired in the constructor
   }

   @Override
   public void confirmSplit() {
      // take(1) gives the value the subject holds now, or waits for the first one if none exists
      // yet. An empty list becomes an IllegalArgumentException, so updateSplittingInfo is skipped
      // and applyDiscount never runs, and ErrorSwallower drops that error as well as any from the
      // request.
      Disposable disposable = this.getClaimedItemsIds().take(1L).singleOrError().flatMapCompletable(new Function<List<String>, CompletableSource>() {
         @Override
         public final CompletableSource apply(List<String> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            return !it.isEmpty() ? ClaimedItemsPresenter.this.billUseCase.updateSplittingInfo(new BillUseCase.SplitInfo.ByItemIds(it)) : Completable.error(new IllegalArgumentException());
         }
      }).subscribe(new Action() {
         @Override
         public final void run() {
            ClaimedItemsPresenter.this.parentPresenter.applyDiscount();
         }
      }, ErrorSwallower.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(disposable, "claimedItemsIds\n        \u2026                   }, {})");
      this.addDisposable(disposable);
   }

   /**
    * Sends the id list to the backend while counterCompletable ties the request to
    * inProgressCounter. Success and failure are both ignored, so a failed claim leaves the local
    * selection as it was.
    */
   public final void claimItems(List<String> claimedItems) {
      Disposable disposable = this.billUseCase.claimItems(claimedItems).compose(this.rxUtils.counterCompletable(this.inProgressCounter)).subscribe(NoOpAction.INSTANCE, ThrowableIgnorer.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(disposable, "billUseCase.claimItems(c\u2026       .subscribe({}, {})");
      this.addDisposable(disposable);
   }

   public BehaviorSubject<List<String>> getClaimedItemsIds() {
      return this.claimedItemsIds;
   }

   /**
    * Replaces the whole selection with the flattened related ids of the given items; an empty list
    * publishes an empty selection.
    */
   public final synchronized void publishIds(List<SplittableOrderItem> claimedItems) {
      Collection<Collection<String>> idGroups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(claimedItems, 10));
      Iterator<SplittableOrderItem> iterator = claimedItems.iterator();

      while (iterator.hasNext()) {
         idGroups.add(iterator.next().getRelatedIds());
      }

      List<String> newIds = CollectionsKt.flatten(idGroups);
      this.getClaimedItemsIds().onNext(newIds);
   }

   public ClaimedItemsPresenter(BillUseCase billUseCase, PreferenceStore storageHelper, BillPresenter parentPresenter, ErrorHandler rxUtils) {
      super();
      Intrinsics.checkParameterIsNotNull(billUseCase, "billUseCase");
      Intrinsics.checkParameterIsNotNull(storageHelper, "storageHelper");
      Intrinsics.checkParameterIsNotNull(parentPresenter, "parentPresenter");
      Intrinsics.checkParameterIsNotNull(rxUtils, "rxUtils");
      this.billUseCase = billUseCase;
      this.parentPresenter = parentPresenter;
      this.rxUtils = rxUtils;
      this.currentUserId = storageHelper.getUserId();
      BehaviorSubject<List<String>> idsSubject = BehaviorSubject.create();
      Intrinsics.checkExpressionValueIsNotNull(idsSubject, "BehaviorSubject.create<List<String>>()");
      this.claimedItemsIds = idsSubject;
      // Every other stream in the constructor derives from this one, and it is subscribed on the
      // computation scheduler.
      Observable<List<SplittableOrderItem>> splittableItems = billUseCase.getUserItems().subscribeOn(Schedulers.computation());
      Intrinsics.checkExpressionValueIsNotNull(splittableItems, "billUseCase.splittableOr\u2026Schedulers.computation())");
      this.items = splittableItems;
      BehaviorSubject<Integer> counter = BehaviorSubject.createDefault(0);
      Intrinsics.checkExpressionValueIsNotNull(counter, "BehaviorSubject.createDefault(0)");
      this.inProgressCounter = counter;
      Observable<Boolean> progress = this.inProgressCounter.map(IsPositiveMapper.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(progress, "inProgressCounter.map { it > 0 }");
      this.inProgress = progress;
      Observable<List<SplittableOrderItem>> ownItems = this.observeItems().map(new Function<List<SplittableOrderItem>, List<SplittableOrderItem>>() {
         @Override
         public final List<SplittableOrderItem> apply(List<SplittableOrderItem> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            List<SplittableOrderItem> destination = new ArrayList<>();
            Iterator<SplittableOrderItem> iterator = it.iterator();

            while (iterator.hasNext()) {
               SplittableOrderItem element = iterator.next();
               OrderUser claimedBy = element.getClaimedBy();
               // Keeps unpaid items whose claimer id equals currentUserId. An unclaimed item
               // yields null here, which matches only if currentUserId is also null.
               if (Intrinsics.areEqual(claimedBy != null ? claimedBy.getUserId() : null, ClaimedItemsPresenter.this.currentUserId) && !element.isPaid()) {
                  destination.add(element);
               }
            }

            return destination;
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(ownItems, "items\n            .map {\u2026entUserId && !it.paid } }");
      this.claimedItems = ownItems;
      // Sums the prices of the user's own unpaid items: for example, prices 4.5 and 3.0 give 7.5.
      Observable<Double> total = this.claimedItems.map(ClaimedTotalMapper.INSTANCE).subscribeOn(Schedulers.computation());
      Intrinsics.checkExpressionValueIsNotNull(total, "claimedItems.map { it.su\u2026Schedulers.computation())");
      this.claimedTotal = total;
      Observable<Boolean> hasClaimed = this.claimedItems.map(HasClaimedItemsMapper.INSTANCE);
      Intrinsics.checkExpressionValueIsNotNull(hasClaimed, "claimedItems\n            .map { it.isNotEmpty() }");
      this.hasClaimedItems = hasClaimed;
      // Each new list of own items overwrites claimedItemsIds, so the local selection follows what
      // the backend reports.
      Disposable disposable = this.claimedItems.subscribeOn(Schedulers.computation()).subscribe(new Consumer<List<SplittableOrderItem>>() {
         @Override
         public final void accept(List<SplittableOrderItem> it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            ClaimedItemsPresenter.this.publishIds(it);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "claimedItems.subscribeOn\u2026edItemsInvalidation(it) }");
      this.addDisposable(disposable);
      // skip(1) ignores the first value the subject ever holds, whichever source set it. After
      // that, a list the comparator finds equal to the previous one is not sent, so ids
      // republished from backend data that match the last sent list don't start another claim.
      disposable = this.getClaimedItemsIds().skip(1L).distinctUntilChanged(ClaimedIdsEqualityComparator.INSTANCE).subscribe(new Consumer<List<String>>() {
         @Override
         public final void accept(List<String> it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "claimedItems");
            ClaimedItemsPresenter.this.claimItems(it);
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "claimedItemsIds\n        \u2026ctedItems(claimedItems) }");
      this.addDisposable(disposable);
   }
}
