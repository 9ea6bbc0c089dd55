/*
 * Runs a two-step account activation. submitCredential trims and validates an email or phone
 * number, chosen by setMethod, asks the repository for the matching credential, and restarts a
 * 60-second countdown. On success it stores the credential and moves step from 0 to 1. submitToken
 * then verifies a token against that stored credential, fetches the user and tells the view
 * activation succeeded. Step, loading and countdown live in BehaviorSubjects, so a late subscriber
 * still sees the latest value. Both submit methods are ignored while loading is true, and that
 * subject is handed to the ErrorHandler loading transformers around each request. Every failure
 * goes to showError, which prints the trace and passes the message to the view.
 */
package account.activation;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.users.UserCredential;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.util.CredentialValidator;
import app.util.ErrorHandler;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ActivationPresenterImpl extends ActivationPresenter {
    public static final ActivationPresenterImpl.ActivationCompanion COMPANION = new ActivationCompanion(null);
    /**
     * Starts at 0; a successful credential request pushes 1, and no shown code sets it back.
     */
    public final BehaviorSubject<Integer> step;
    public final BehaviorSubject<Boolean> loading;
    /**
     * Starts at 0, which autoSubmit reads as a finished countdown, though it still needs a stored
     * credential before it does anything.
     */
    public final BehaviorSubject<Integer> countdown;
    public final PepperRepository sdkHelper;
    public final ErrorHandler rxUtils;
    public final AppResources resourceManager;
    public final CredentialValidator credentialUtils;
    /**
     * Set only by a successful credential request; until then submitToken drops tokens and
     * autoSubmit has nothing to resend.
     */
    public UserCredential currentCredential;
    /**
     * 0 picks isValidEmail and getCredential, and 1 picks isValidPhone and getCredentialById. Any
     * other value fails validation, so submitCredential only shows the invalid-email error.
     */
    public int method;
    /**
     * Holds just the newest countdown so startCountdown can stop it before subscribing again.
     */
    private Disposable countdownDisposable;

    @Override
    public BehaviorSubject<Integer> getStep() {
        return this.step;
    }

    @Override
    public BehaviorSubject<Boolean> getLoading() {
        return this.loading;
    }

    @Override
    public BehaviorSubject<Integer> getCountdown() {
        return this.countdown;
    }

    /**
     * Prints the trace, then gives withView a ShowErrorAction carrying the throwable, whose
     * message may be null.
     */
    public final void showError(Throwable throwable) {
        throwable.printStackTrace();
        this.withView(new ActivationPresenterImpl.ShowErrorAction(throwable));
    }

    // Emits the remaining seconds, from 60 down to 0, once per second.
    public final void startCountdown() {
        // Each call subscribes anew, and an earlier countdown is disposed first. On completion
        // 0 is pushed again, so the last value seen is 0.
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
        // intervalRange(0, 61, 0, 1s) emits counts 0 to 60 with no initial delay, so remaining
        // goes 60, 59 … 0; for example, count 15 pushes 45.
        Disposable d = Observable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long c) {
                Intrinsics.checkNotNullExpressionValue(c, "it");
                BehaviorSubject<Integer> countdown = ActivationPresenterImpl.this.getCountdown();
                long remaining = 60L - c;
                countdown.onNext((int)remaining);
            }
        }, ActivationPresenterImpl.PrintStackTraceConsumer.INSTANCE, new Action() {
            @Override
            public final void run() {
                ActivationPresenterImpl.this.getCountdown().onNext(0);
            }
        });
        Intrinsics.checkNotNullExpressionValue(d, "d");
        this.countdownDisposable = d;
        // The disposable is also passed to addDisposable, besides being kept in the field for the
        // dispose above.
        this.addDisposable(d);
    }

    @Override
    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Blank input returns false before any validator runs, so validators never see whitespace-only
     * text.
     */
    @Override
    public boolean isValidCredential(String credential) {
        Intrinsics.checkNotNullParameter(credential, "credential");
        boolean blank = StringsKt.isBlank(credential);
        boolean valid = false;
        if (!blank) {
            switch (this.method) {
                case 0:
                    valid = this.credentialUtils.isValidEmail(credential);
                    break;
                case 1:
                    valid = this.credentialUtils.isValidPhone(credential);
            }

            if (valid) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isNotEmpty(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return !StringsKt.isBlank(value);
    }

    @Override
    public void submitToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // Ignored while loading is true, so a repeat tap during a request starts nothing.
        if (!Intrinsics.areEqual(this.getLoading().getValue(), true)) {
            // A blank token shows the empty-code error without any request.
            if (!this.isNotEmpty(token)) {
                this.showError(new IllegalArgumentException(this.resourceManager.getString(R.string.dialog_activation_code_empty)));
            } else {
                UserCredential storedCredential = this.currentCredential;
                // With no stored credential, the token is dropped without an error.
                if (storedCredential != null) {
                    // The loading transformer wraps only verifyContact. getUser runs after it
                    // completes and its value is discarded, then success is reported, and a
                    // failure in either call reaches showError.
                    Disposable d = this.sdkHelper.verifyContact(storedCredential.getId(), token, null).compose(this.rxUtils.loadingFlagCompletable(this.getLoading())).andThen(this.sdkHelper.getUser(null).ignoreElement()).subscribe(new Action() {
                        @Override
                        public final void run() {
                            ActivationPresenterImpl.this.withView(ActivationPresenterImpl.ActivationSuccessAction.INSTANCE);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable it) {
                            ActivationPresenterImpl presenter = ActivationPresenterImpl.this;
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            presenter.showError(it);
                        }
                    });
                    Intrinsics.checkNotNullExpressionValue(d, "sdkHelper.activateAdditi…  }, { handleError(it) })");
                    this.addDisposable(d);
                }
            }
        }
    }

    @Override
    public void submitCredential(String credential) {
        Intrinsics.checkNotNullParameter(credential, "credential");
        if (!Intrinsics.areEqual(this.getLoading().getValue(), true)) {
            // The trimmed text replaces the argument; a null from trimInput ends the call with no
            // error shown.
            String input = this.credentialUtils.trimInput(credential);
            if (input != null) {
                credential = input;
                if (!this.isValidCredential(credential)) {
                    // Phone numbers that fail also get this invalid-email string.
                    this.showError(new IllegalArgumentException(this.resourceManager.getString(R.string.error_invalid_email)));
                    return;
                }

                Single task;
                switch (this.method) {
                    case 0:
                        task = this.sdkHelper.getCredential(credential, null);
                        break;
                    case 1:
                        task = this.sdkHelper.getCredentialById(credential, null);
                        break;
                    default:
                        return;
                }

                // doOnSubscribe restarts the countdown when the request is subscribed, before any
                // reply, so the countdown keeps running even if the request fails.
                Disposable d = task.compose(this.rxUtils.loadingFlagSingle(this.getLoading())).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable d) {
                        ActivationPresenterImpl.this.startCountdown();
                    }
                }).subscribe(new Consumer<UserCredential>() {
                    @Override
                    public final void accept(UserCredential c) {
                        // The credential is stored before step 1 is pushed, so a view reacting to
                        // step 1 can already submit a token.
                        ActivationPresenterImpl.this.currentCredential = c;
                        ActivationPresenterImpl.this.getStep().onNext(1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        ActivationPresenterImpl presenter = ActivationPresenterImpl.this;
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        presenter.showError(it);
                    }
                });
                Intrinsics.checkNotNullExpressionValue(d, "task\n                .co…  }, { handleError(it) })");
                this.addDisposable(d);
            }
        }
    }

    @Override
    public void autoSubmit() {
        // Acts only when countdown holds 0, which is after a countdown finished or before any
        // started.
        Integer remaining = this.getCountdown().getValue();
        boolean countdownDone = false;
        if (remaining != null) {
            countdownDone = remaining == 0;
        }

        if (countdownDone) {
            UserCredential stored = this.currentCredential;
            String credential;
            if (stored != null) {
                credential = stored.getCredential();
            } else {
                credential = null;
            }

            // Resending goes through submitCredential, so it re-trims, re-validates under the
            // current method and restarts the countdown; a missing or blank stored credential
            // stops here.
            boolean blank = credential == null || StringsKt.isBlank(credential);
            if (blank) {
                return;
            }

            this.submitCredential(credential);
        }

    }

    public ActivationPresenterImpl(PepperRepository sdkHelper, ErrorHandler rxUtils
            , AppResources resourceManager, CredentialValidator credentialUtils) {
        super();
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(rxUtils, "rxUtils");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(credentialUtils, "credentialUtils");
        this.sdkHelper = sdkHelper;
        this.rxUtils = rxUtils;
        this.resourceManager = resourceManager;
        this.credentialUtils = credentialUtils;
        // The defaults mean getValue is never null on a fresh presenter: step 0, loading false,
        // countdown 0.
        BehaviorSubject subject = BehaviorSubject.createDefault(0);
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.createDe…ct.Step.ENTER_CREDENTIAL)");
        this.step = subject;
        subject = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.createDefault(false)");
        this.loading = subject;
        subject = BehaviorSubject.createDefault(0);
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.createDefault(0)");
        this.countdown = subject;
    }

    /**
     * Has no members; the marker constructor just forwards to the no-argument one.
     */
    public static final class ActivationCompanion {
        public ActivationCompanion() {
        }

        public ActivationCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * View callback built per error; invokeOn passes only the throwable's message to the view's
     * showError.
     */
    public static final class ShowErrorAction extends Lambda<Unit> implements Function1<ActivationView, Unit> {
        private final Throwable $throwable;

        @Override
        public Unit invoke(ActivationView receiver) {
            this.invokeOn(receiver);
            return Unit.INSTANCE;
        }

        public final void invokeOn(ActivationView $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            $receiver.showError(this.$throwable.getMessage());
        }

        ShowErrorAction(Throwable throwable) {
            super(1);
            this.$throwable = throwable;
        }
    }

    /**
     * Stateless, so the one INSTANCE made in the static initializer serves every success.
     */
    public static final class ActivationSuccessAction extends Lambda<Unit> implements Function1<ActivationView, Unit> {
        public static final ActivationPresenterImpl.ActivationSuccessAction INSTANCE;

        @Override
        public Unit invoke(ActivationView receiver) {
            this.invokeOn(receiver);
            return Unit.INSTANCE;
        }

        public final void invokeOn(ActivationView $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            $receiver.onActivationSuccess();
        }

        ActivationSuccessAction() {
            super(1);
        }

        static {
            ActivationSuccessAction action = new ActivationSuccessAction();
            INSTANCE = action;
        }
    }

    /**
     * Error handler for the countdown subscription only; it prints the trace, so countdown errors
     * never reach the view.
     */
    private static final class PrintStackTraceConsumer<T> implements Consumer<Throwable> {
        public static final ActivationPresenterImpl.PrintStackTraceConsumer INSTANCE;

        @Override
        public final void accept(Throwable it) {
            it.printStackTrace();
        }

        static {
            ActivationPresenterImpl.PrintStackTraceConsumer consumer = new ActivationPresenterImpl.PrintStackTraceConsumer();
            INSTANCE = consumer;
        }
    }
}
