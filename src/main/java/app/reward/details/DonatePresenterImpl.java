/*
 * Runs the donation flow for one award through four BehaviorSubjects. setAward stores the award.
 * onConfirmClicked loads causes and, when any exist, stores them and switches the screen mode to
 * DONATE_CONFIRMATION; donate(cause) then creates a gift for that cause and asks the view to show
 * it. Back, donate-clicked and an empty cause list all return the screen to MAIN, and
 * onTermsClicked opens TERMS only for awards that have terms. Both network calls pass the
 * donate-enabled subject to rxUtils.loadingFlagSingle, and their failures go to
 * handleGeneralError, which logs the error and shows a message.
 */
package app.reward.details;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.util.ErrorHandler;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.causes.Cause;
import com.dorvono.peppersdk.model.gift.CreateGiftResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DonatePresenterImpl extends DonatePresenter {
    /**
     * Has no initial value, so getValue() is null until setAward runs; until then
     * onConfirmClicked, donate and onTermsClicked do nothing.
     */
    public final BehaviorSubject<Award> awardSubject;
    /**
     * Starts at MAIN, so a new subscriber receives the current screen at once.
     */
    public final BehaviorSubject<DonateScreen> screenModeSubject;
    /**
     * Starts as false and is handed to rxUtils.loadingFlagSingle by both network calls.
     */
    public final BehaviorSubject<Boolean> donateEnabledSubject;
    /**
     * Holds the last non-empty cause list from onConfirmClicked; empty results never reach it, so
     * an earlier list survives them.
     */
    public final BehaviorSubject<List<Cause>> causesSubject;
    public final PepperRepository sdkHelper;
    public final AppResources resourceManager;
    public final ErrorHandler rxUtils;
    @Override
    public BehaviorSubject<Award> getAwardSubject() {
        return awardSubject;
    }
    @Override
    public BehaviorSubject<Boolean> observeDonateEnabled() {
        return donateEnabledSubject;
    }
    @Override
    public BehaviorSubject<DonateScreen> observeScreenMode() {
        return screenModeSubject;
    }

    /**
     * Prints the stack trace, then passes a message to the view through withView; a throwable with
     * a null message shows the error_abstract string instead.
     */
    public final void handleGeneralError(final Throwable error){
        error.printStackTrace();
        this.withView((Function1<DonateView, Unit>) new Function1<DonateView, Unit>() {
            @Override
            public Unit invoke(DonateView view) {
                this.show(view);
                return Unit.INSTANCE;
            }

            public final void show(DonateView $this$withView) {
                Intrinsics.checkParameterIsNotNull($this$withView, "$receiver");
                String errorMessage = error.getMessage();
                if(errorMessage == null) errorMessage = DonatePresenterImpl.this.resourceManager.getString(R.string.error_abstract);
                $this$withView.showError(errorMessage);
            }
        });
    }
    public final void resetToMain(){
        observeScreenMode().onNext(DonateScreen.MAIN);
    }
    @Override
    public Cause getCause() {
        // Returns the first cause of the stored list, or null while no list has been stored; after
        // the causes [a, b] are loaded, it returns a.
        List causes = (List)this.causesSubject.getValue();
        return causes != null?(Cause)CollectionsKt.getOrNull(causes, 0):null;
    }

    
	public DonatePresenterImpl(PepperRepository sdkHelper, AppResources resourceManager, ErrorHandler rxUtils) {
        super();
        Intrinsics.checkParameterIsNotNull(sdkHelper, "sdkHelper");
        Intrinsics.checkParameterIsNotNull(resourceManager, "resourceManager");
        Intrinsics.checkParameterIsNotNull(rxUtils, "rxUtils");
        this.sdkHelper = sdkHelper;
        this.resourceManager = resourceManager;
        this.rxUtils = rxUtils;
        // The subjects are created after the three non-null checks, so a null dependency throws
        // before any subject exists.
        BehaviorSubject subject = BehaviorSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.create<Award>()");
        this.awardSubject = subject;
        subject = BehaviorSubject.createDefault(DonateScreen.MAIN);
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.createDe\u2026Contract.ScreenMode.MAIN)");
        this.screenModeSubject = subject;
        subject = BehaviorSubject.createDefault(Boolean.valueOf(false));
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.createDefault(false)");
        this.donateEnabledSubject = subject;
        subject = BehaviorSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.create<List<Cause>>()");
        this.causesSubject = subject;
    }

    @Override
    public void onDonateClicked() {
        this.resetToMain();
    }


    @Override
    public void onConfirmClicked() {
        final Award award = getAwardSubject().getValue();
        // Without an award whose donations are enabled, no request runs.
        if(award != null && award.isDonationEnabled()) {
            // Fetches causes with a null argument, and CausesMapper turns a null list into an
            // empty one; the disposable is passed to addDisposable.
            Disposable disposable = sdkHelper.getCauses(null).map(CausesMapper.INSTANCE).compose(rxUtils.loadingFlagSingle(observeDonateEnabled())).subscribe(new Consumer<List<? extends Cause>>() {
                           @Override
                           public final void accept(List<? extends Cause> causes) {
                               // The list is stored before the screen switches, so getCause
                               // already returns its first entry when DONATE_CONFIRMATION is
                               // emitted; an empty list resets the screen to MAIN instead.
                               if (causes != null && !causes.isEmpty()) {
                                   DonatePresenterImpl.getCausesSubject(DonatePresenterImpl.this).onNext(causes);
                                   observeScreenMode().onNext(DonateScreen.DONATE_CONFIRMATION);
                               } else {
                                   showMainScreen(DonatePresenterImpl.this);
                               }

                           }
                       }, new Consumer<Throwable>() {
                           @Override
                           public final void accept(Throwable error) {
                               DonatePresenterImpl presenter = DonatePresenterImpl.this;
                               Intrinsics.checkExpressionValueIsNotNull(error, "it");
                               handleDonateError(presenter, error);
                           }
                       });
            Intrinsics.checkExpressionValueIsNotNull(disposable, "sdkHelper.getRewardDonat\u2026handleGeneralError(it) })");
            addDisposable(disposable);
        }
    }
    /**
     * Delegates to handleGeneralError; the error callbacks in onConfirmClicked and donate both go
     * through it.
     */
    public static final void handleDonateError(DonatePresenterImpl presenter, Throwable error) {
        presenter.handleGeneralError(error);
    }

    public static final void showMainScreen(DonatePresenterImpl presenter) {
        presenter.resetToMain();
    }
    @Override
    public void donate(final Cause cause) {
        Intrinsics.checkParameterIsNotNull(cause, "cause");
        final Award award = getAwardSubject().getValue();
        if(award != null && award.isDonationEnabled()) {
            // The gift amount is the award's points per unit, read once before the request; the
            // third createGift argument is null.
            final int pointsPerUnit = award.getPointsPerUnit();
            Disposable disposable = this.sdkHelper.createGift(cause.get_id(), pointsPerUnit, null).compose(this.rxUtils.loadingFlagSingle(this.observeDonateEnabled())).subscribe(new Consumer<CreateGiftResponse>() {
               
				@Override
				public final void accept(CreateGiftResponse createGiftResponse) {
                    // On success the view is asked to show the cause that was donated; the
                    // response itself is never read.
                    DonatePresenterImpl.showScreen(DonatePresenterImpl.this, new Function1<DonateView, Unit>() {
                        
                        public final void show(DonateView $this$showScreen) {
                            Intrinsics.checkParameterIsNotNull($this$showScreen, "$receiver");
                            $this$showScreen.showCause(cause);
                        }

						@Override
						public Unit invoke(DonateView view) {
                            this.show(view);
                            return Unit.INSTANCE;
                        }
                    });
                }
            }, new Consumer<Throwable>() {
				
				@Override
				public final void accept(Throwable it) {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    DonatePresenterImpl.handleDonateError(DonatePresenterImpl.this, it);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(disposable, "sdkHelper.donateReward(c\u2026handleGeneralError(it) })");
            this.addDisposable(disposable);
        }

    }

    /**
     * Runs the given view action through withView.
     */
    public static final void showScreen(DonatePresenterImpl presenter, Function1 screen) {
        presenter.withView(screen);
    }

    @Override
    public void onBackPressed() {
        this.resetToMain();
    }

    @Override
    public void onTermsClicked() {
        Award award = this.getAwardSubject().getValue();
        // Without an award, or with an award that has no terms, the screen mode stays as it is.
        if(award != null && award.hasTerms())this.observeScreenMode().onNext(DonateScreen.TERMS);

    }

    @Override
    public void setAward(Award award) {
        Intrinsics.checkParameterIsNotNull(award, "award");
        // Replaces any earlier award, and later clicks read this latest value.
        this.getAwardSubject().onNext(award);
    }

    /**
     * Used by the confirm callback to push the loaded causes.
     */
    public static final BehaviorSubject getCausesSubject(DonatePresenterImpl p) {
        return p.causesSubject;
    }

    public static final AppResources getResourceManager(DonatePresenterImpl p) {
        return p.resourceManager;
    }
}
