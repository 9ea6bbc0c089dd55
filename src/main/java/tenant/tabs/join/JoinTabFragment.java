/*
 * Shows the pin entry screen for joining an existing tab and passes the typed pin to its
 * presenter. initViews styles the views, then keeps the done button enabled only while the
 * presenter accepts the current pin. That check runs once at setup and again on each text change.
 * A pin is submitted from the done button or from the keyboard's done action; both read it the
 * same way and fall back to an empty string. Every handler casts getPresenter to JoinTabPresenter,
 * so the attached presenter must be one, and views are looked up through an id cache cleared when
 * the view is destroyed.
 */
package tenant.tabs.join;

import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;

import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.base.MvpView;
import app.judo.util.AppExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class JoinTabFragment extends MvpFragment implements MvpView {
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    /**
     * Set to this in the constructor and returned by getMvpView.
     */
    public final JoinTabFragment viewContract;
    public HashMap viewCache;

    @Override
    public JoinTabFragment getMvpView() {
        return this.viewContract;
    }

    /**
     * Resolved on the first getScreenTitle call; the fragment must be attached to a context at
     * that point.
     */
    public final Lazy title$delegate = LazyKt.lazy(() -> getString(R.string.join_tab_screen_title));
    public final int layoutId = R.layout.fragment_join_tab;
    public final String screenTag = "fragJoinTab";

    public JoinTabFragment() {
        this.viewContract = this;
    }

    @Override
    public String getScreenTitle() {
        return (String) this.title$delegate.getValue();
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
        // Styling comes first. The pin field's text size is then set in pixel units, because
        // getDimension already returns pixels and a scaled unit would scale the value a second
        // time.
        getUiDecorator().applyPrimaryBackground((ScrollView) _$_findCachedViewById(ResourceIds.contentScrollView));
        getUiDecorator().styleEditText((PepperEditText) _$_findCachedViewById(ResourceIds.pinEt));
        getUiDecorator().styleSecondaryFab((FloatingActionButton) _$_findCachedViewById(ResourceIds.doneBtn));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.joinTabDescription));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.joinTabHeader));
        ((PepperEditText) _$_findCachedViewById(ResourceIds.pinEt)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_huge));
        ((FloatingActionButton) _$_findCachedViewById(ResourceIds.doneBtn)).setOnClickListener((View view) -> {
            // Reads the pin at click time, using an empty string when the field is missing or
            // holds no text, and submits it; whether it is accepted is up to the presenter.
            JoinTabPresenter presenter = (JoinTabPresenter) getPresenter();
            PepperEditText pinEditText = (PepperEditText) _$_findCachedViewById(ResourceIds.pinEt);
            Editable pinText;
            String pin;
            if (pinEditText == null || (pinText = pinEditText.getText()) == null || (pin = pinText.toString()) == null) {
                pin = "";
            }
            presenter.submitPin(pin);
        });
        FloatingActionButton floatingActionButton = (FloatingActionButton) _$_findCachedViewById(ResourceIds.doneBtn);
        Intrinsics.checkNotNullExpressionValue(floatingActionButton, "doneBtn");
        JoinTabPresenter p2 = (JoinTabPresenter) getPresenter();
        PepperEditText pepperEditText = (PepperEditText) _$_findCachedViewById(ResourceIds.pinEt);
        Intrinsics.checkNotNullExpressionValue(pepperEditText, "pinEt");
        Editable text = pepperEditText.getText();
        // Sets the initial enabled state from the field's current text before any edit has
        // happened; an empty field is checked as an empty pin.
        floatingActionButton.setEnabled(p2.isPinValid(text != null ? text.toString() : ""));
        ((PepperEditText) _$_findCachedViewById(ResourceIds.pinEt)).setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
            // Only the keyboard's done action submits, and returning true consumes it; any other
            // action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                JoinTabPresenter presenter = (JoinTabPresenter) getPresenter();
                PepperEditText pinEditText = (PepperEditText) _$_findCachedViewById(ResourceIds.pinEt);
                Editable pinText;
                String pin;
                if (pinEditText == null || (pinText = pinEditText.getText()) == null || (pin = pinText.toString()) == null) {
                    pin = "";
                }
                presenter.submitPin(pin);
                return true;
            }
            return false;
        });
        PepperEditText pepperEditText2 = (PepperEditText) _$_findCachedViewById(ResourceIds.pinEt);
        Intrinsics.checkNotNullExpressionValue(pepperEditText2, "pinEt");
        // Re-validate the pin on every edit to toggle the done button.
        AppExtensionsKt.onTextChanged(pepperEditText2, (String it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            FloatingActionButton doneButton = (FloatingActionButton) _$_findCachedViewById(ResourceIds.doneBtn);
            Intrinsics.checkNotNullExpressionValue(doneButton, "doneBtn");
            // The done button follows the presenter's verdict on the new text, so it turns
            // disabled again as soon as an edit makes the pin invalid.
            doneButton.setEnabled(((JoinTabPresenter) getPresenter()).isPinValid(it));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A cache hit is returned directly, and a miss looks the id up in the current view and stores
     * the result. With no view yet, null is returned and nothing is cached.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Clearing the cache here keeps views of a destroyed hierarchy from being returned after
     * recreation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Needs no arguments; the pin is read from the field and sent through the presenter.
         */
        public final JoinTabFragment create() {
            return new JoinTabFragment();
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
