/*
 * Screen where the user picks a date of birth during sign-up. initViews styles the labels and
 * submit button, preselects a date and caps the picker at today. Each date change re-runs
 * updateSubmitButton, which asks the presenter's isDobValid whether submit should be enabled.
 * Pressing submit reads the same day, month and year and passes them to submitDob. Results come
 * back through the SignUpView callbacks inherited from BaseSignUpFragment. Views are looked up
 * through a per-fragment cache that is cleared when the view is destroyed.
 */
package app.signup.dob;

import android.view.View;
import android.widget.DatePicker;

import app.module.ui.TemplatedUiSettings;
import app.signup.base.BaseSignUpFragment;
import app.support.ResourceIds;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class EnterDobFragment extends BaseSignUpFragment<DobView, DobPresenter> implements DobView {
    public static final Factory factory = new Factory(null);
    public final String screenTag;
    public final Lazy<String> title;
    public final EnterDobFragment mvpView;
    public final int layoutResId;
    /**
     * Views keyed by id, filled lazily by _$_findCachedViewById and emptied in onDestroyView.
     */
    public HashMap dobViewCache;

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final EnterDobFragment create() {
            return new EnterDobFragment();
        }
    }

    public EnterDobFragment() {
        this.screenTag = "EnterDOBFragment";

        // The title lookup waits for the first getScreenTitle call, because getString needs the
        // fragment attached to a context, which it is not during construction.
        final class TitleProvider extends Lambda<String> implements Function0<String> {
            @Override // kotlin.jvm.functions.Function0
            public final String invoke() {
                return EnterDobFragment.this.getString(R.string.sign_up_dob_screen_title);
            }

            TitleProvider() {
                super(0);
            }
        }

        this.title = LazyKt.lazy(new TitleProvider());
        this.mvpView = this;
        this.layoutResId = R.layout.fragment_enter_dob;
        // Assigned in the constructor so it already exists when initViews passes it to
        // DatePicker.init.
        this.dateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public final void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                updateSubmitButton();
            }
        };
    }

    @Override // app.ui.base.MvpFragment
    public String getScreenName() {
        return this.screenTag;
    }

    @Override // app.ui.base.MvpFragment
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override // app.ui.base.MvpFragment
    public void initViews() {
        DefaultFontTextView defaultFontTextView = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.dobInfoText);
        TemplatedUiSettings uiSettings = getUiDecorator().getUiSettings();
        defaultFontTextView.setTextColor(uiSettings.getAnchorTextColour());
        DefaultFontTextView defaultFontTextView2 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.dobFormatText);
        TemplatedUiSettings uiSettings2 = getUiDecorator().getUiSettings();
        defaultFontTextView2.setTextColor(uiSettings2.getAnchorTextColour());
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.submit));
        ((PepperButton) _$_findCachedViewById(ResourceIds.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onSubmitClicked();
            }
        });
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
        Calendar instance = Calendar.getInstance();
        // Preselect the date eighteen years before today
        ((DatePicker) _$_findCachedViewById(ResourceIds.datePicker)).init(instance.get(1) - 18, instance.get(2), instance.get(5), this.dateChangedListener);
        DatePicker datePicker = (DatePicker) _$_findCachedViewById(ResourceIds.datePicker);
        // Caps the picker at the current moment so future dates cannot be chosen.
        datePicker.setMaxDate(instance.getTimeInMillis());
        // Run once here because the listener only fires on later changes, so the initial date's
        // validity has to be applied to the button now.
        updateSubmitButton();
    }

    @Override // app.ui.base.MvpFragment
    public EnterDobFragment getMvpView() {
        return this.mvpView;
    }

    public final void updateSubmitButton() {
        PepperButton pepperButton = (PepperButton) _$_findCachedViewById(ResourceIds.submit);
        DobPresenter presenter = getPresenter();
        DatePicker datePicker = (DatePicker) _$_findCachedViewById(ResourceIds.datePicker);
        int dayOfMonth = datePicker.getDayOfMonth();
        DatePicker datePicker2 = (DatePicker) _$_findCachedViewById(ResourceIds.datePicker);
        int month = datePicker2.getMonth();
        DatePicker datePicker3 = (DatePicker) _$_findCachedViewById(ResourceIds.datePicker);
        // getMonth is zero-based, the same convention isDobValid hands to Calendar.set.
        pepperButton.setEnabled(presenter.isDobValid(dayOfMonth, month, datePicker3.getYear()));
    }

    public final void onSubmitClicked() {
        DobPresenter presenter = getPresenter();
        DatePicker datePicker = (DatePicker) _$_findCachedViewById(ResourceIds.datePicker);
        int dayOfMonth = datePicker.getDayOfMonth();
        DatePicker datePicker2 = (DatePicker) _$_findCachedViewById(ResourceIds.datePicker);
        int month = datePicker2.getMonth();
        DatePicker datePicker3 = (DatePicker) _$_findCachedViewById(ResourceIds.datePicker);
        // The picker is read at click time, so submit sends the values currently displayed.
        presenter.submitDob(dayOfMonth, month, datePicker3.getYear());
    }

    public final DatePicker.OnDateChangedListener dateChangedListener;

    @Override // app.ui.base.MvpFragment
    public String getScreenTitle() {
        return this.title.getValue();
    }

    @Override // app.ui.base.MvpFragment
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.dobViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while the fragment has no view. An id that is not found stores null, which the
     * next call treats as a miss and looks up again.
     */
    public View _$_findCachedViewById(int i2) {
        if (this.dobViewCache == null) {
            this.dobViewCache = new HashMap();
        }
        View view = (View) this.dobViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this.dobViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override // app.ui.base.MvpFragment
    public void onDestroyView() {
        // Emptied after teardown, so a recreated view hierarchy does not receive views from the
        // old one.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
