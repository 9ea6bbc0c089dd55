/*
 * Supplies pager pages for an awards module. loadData fetches awards for a logged-in user, sorts
 * them and stores them in the awards list. It uses the loading flag and Callback.finish so the
 * host can redraw. getCount and instantiateItem both look at login state, the loyalty-ID check and
 * the list. When there is no user, the ID is missing or there are no awards, a single placeholder
 * page stands in. Subscriptions are collected in disposables.
 */
package f.k.a.a.o.c.l.pager;

import android.view.View;
import android.view.ViewGroup;

import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.view.BannerSize;
import com.dorvono.peppersdk.model.view.Module;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.TenantSettingsRepository;
import app.menu.listeners.ModuleViewFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class AwardsPagerAdapter implements ModulePagerSource {

    /**
     * Upper bound on pages. For example, 45 awards still give 30 pages.
     */
    private static final int MAX_ITEMS_COUNT = 30;

    public final List<Award> awards;
    /**
     * True while a request is in flight. instantiateItem uses it to choose the loading view over
     * the static placeholder when the list is empty.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final PepperRepository pepperSdk;
    public final Module module;
    public final ModuleViewFactory moduleItemFactory;
    public final PreferenceStore storageHelper;
    public final TenantSettingsRepository configDataManager;

    @Override
    public int getItemsPerWidth2() {
        return BannerSize.DOUBLE.getItemsPerWidth();
    }

    public AwardsPagerAdapter(PepperRepository pepperSdk, Module module, ModuleViewFactory moduleItemFactory,
                              PreferenceStore storageHelper, TenantSettingsRepository configDataManager) {
        this.awards = new ArrayList<>();
        this.pepperSdk = pepperSdk;
        this.module = module;
        this.moduleItemFactory = moduleItemFactory;
        this.storageHelper = storageHelper;
        this.configDataManager = configDataManager;
    }

    @Override
    public void loadData(Callback callback) {
        if (storageHelper.isLoggedIn()) {
            // finish is called both on subscribe and in doFinally. The host can then redraw once
            // with loading true, showing the loading view, and again with the results.
            final Disposable disposable = pepperSdk.getAwards(null)
                    .doOnSubscribe(d -> { loading.set(true); callback.finish();})
                    .doFinally(() -> { loading.set(false); callback.finish(); })
                    .subscribe(response -> {
                        // The list is cleared first, so a reload replaces the old awards. An error
                        // empties it too, leaving the static placeholder.
                        awards.clear();
                        if(response.getAwards() != null)
                            awards.addAll(CollectionsKt.sortedWith(response.getAwards(), new AwardPriorityComparator<>()));
                    }, (throwable) -> {
                        throwable.printStackTrace();
                        awards.clear();
                    });
            disposables.add(disposable);
        }
        else
            callback.finish();
    }

    @Override
    public int getCount() {
        // For example, a logged-in user with the loyalty ID present and 3 awards gets 3 pages. A
        // logged-out user, or one with no awards, gets 1 placeholder page.
        int count = (getCurrentUser() != null && awards.size() != 0 && !isLoyaltyIdMissing()) ? awards.size() : 1;
        return Math.min(count, MAX_ITEMS_COUNT);
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        View resultView;
        if (getCurrentUser() == null) {
            resultView = moduleItemFactory.createAwardsPlaceholder(parent);
        } else if(isLoyaltyIdMissing()) {
            resultView = moduleItemFactory.createExternalAwardsPlaceholder(parent);
        } else if (awards.size() == 0) {
            if (loading.get()) {
                resultView = moduleItemFactory.createLoadingView(parent);
            } else {
                resultView = moduleItemFactory.createStaticAwardsPlaceholder(parent);
            }
        } else {
            // Here getCount is min(awards.size(), 30), so position always indexes within the list.
            resultView = moduleItemFactory.createAwardView(awards.get(position), parent);
        }
        parent.addView(resultView);
        return resultView;
    }

    public final User getCurrentUser() {
        // Reports no user while logged out, even if one is still stored.
        return storageHelper.isLoggedIn() ? storageHelper.getUser() : null;
    }

    public final boolean isLoyaltyIdMissing() {
        User user = getCurrentUser();
        // The ID counts as missing when it is null or only whitespace. It is checked only when the
        // configDataManager loyalty flag is set and a user is logged in.
        return configDataManager.isSquareLoyalty() && user != null &&
                (user.getExternalLoyaltyId() == null || StringsKt.isBlank(user.getExternalLoyaltyId()));
    }

    // Sorts awards by descending priority.
    private static final class AwardPriorityComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T o1, T o2) {
            // The arguments are swapped to reverse the natural order. sortedWith is stable, so
            // awards with equal priority keep the order of the response.
            return ComparisonsKt.compareValues(((Award) o2).getPriority(), ((Award) o1).getPriority());
        }
    }
}
