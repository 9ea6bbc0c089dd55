/*
 * Shows a dialog with an optional icon, title and body, one text field and up to two buttons, all
 * configured from fragment arguments written by the nested factory. The factory sets the validator
 * and result listener as plain fields on the new instance rather than as arguments. initViews
 * reads the arguments, styles the views and wires up the buttons. The first button validates the
 * text and then either shows the error text or submits and dismisses. The second button reports a
 * dismissal. Views are looked up through a per-fragment id-to-view cache that onDestroyView
 * clears, so a later view hierarchy never gets views from an earlier one.
 */
package app.checkout.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.IconTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;

import app.ui.base.BaseDialogFragment;
import app.judo.util.AppExtensionsKt;
import app.util.TextViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class EnterFieldDialogFragment extends BaseDialogFragment {
    /**
     * Shared factory instance created once in the static initializer; callers build configured
     * dialogs through it instead of the bare constructor.
     */
    public static final EnterFieldDialogFactory factory;
    public final int layoutId;
    public final String tag;
    /**
     * Optional check run when the first button is pressed; when null, any text is accepted.
     */
    public InputValidator validator;
    /**
     * Optional receiver of the outcome: onSubmit with the accepted text from the first button,
     * onDismiss from the second button.
     */
    public ResultListener resultListener;
    /**
     * Maps view ids to views found in the current view hierarchy; created lazily by
     * _$_findCachedViewById and emptied in onDestroyView.
     */
    public HashMap cachedViews;

    @Override
    public int getLayoutResId() {
        return layoutId;
    }

    @Override
    public String getScreenName() {
        return tag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here means a recreated view hierarchy is looked up afresh and never
        // receives views from the destroyed one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void initViews() {
        getUiDecorator().styleLinks((CustomFontTextView) _$_findCachedViewById(R.id.titleTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(R.id.bodyTv));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(R.id.button1));
        getUiDecorator().styleSecondaryText((PepperButton) _$_findCachedViewById(R.id.button2));
        getUiDecorator().styleTextInput((PepperTextInputLayout) _$_findCachedViewById(R.id.inputEtLay));
        // R.string.empty is the "no icon" sentinel and also the fallback when the argument is
        // missing, so passing it to the factory selects the default title icon.
        int icon = R.string.empty;
        Bundle argIcon = this.getArguments();
        if (argIcon != null) {
            icon = argIcon.getInt("icon", icon);
        }

        // Without an icon the default title icon is shown instead
        if (icon == R.string.empty) {
            ImageView defaultTitleIcon = (ImageView) this._$_findCachedViewById(R.id.defaultTitleIcon);
            AppExtensionsKt.setVisible(defaultTitleIcon, true);
        } else {
            IconTextView title = (IconTextView) this._$_findCachedViewById(R.id.titleIcon);
            // The icon argument is used as a string resource id and rendered as text by the
            // IconTextView.
            title.setText(icon);
        }

        Bundle argError = this.getArguments();
        // The error text is read once here and captured by the first button's click listener
        // below.
        String error = argError != null ? argError.getString("error_text") : null;
        CustomFontTextView titleTv = (CustomFontTextView) this._$_findCachedViewById(R.id.titleTv);
        Bundle argTitleKey = this.getArguments();
        // The title is shown whenever the "title" key exists; the factory always puts that key,
        // even with a null value, so factory-built dialogs always show the title view. The body
        // view follows the same rule.
        AppExtensionsKt.setVisible(titleTv, argTitleKey != null && argTitleKey.containsKey("title"));
        TextView titleText = (CustomFontTextView) this._$_findCachedViewById(R.id.titleTv);
        Bundle argTitle = this.getArguments();
        titleText.setText(argTitle != null ? argTitle.getString("title") : null);
        DefaultFontTextView bodyTv = (DefaultFontTextView) this._$_findCachedViewById(R.id.bodyTv);
        Bundle argBodyKey = this.getArguments();
        AppExtensionsKt.setVisible(bodyTv, argBodyKey != null && argBodyKey.containsKey("body"));
        TextView bodyText = (DefaultFontTextView) this._$_findCachedViewById(R.id.bodyTv);
        Bundle argBody = this.getArguments();
        bodyText.setText(argBody != null ? argBody.getString("body") : null);
        TextInputLayout inputEtLay = (PepperTextInputLayout) this._$_findCachedViewById(R.id.inputEtLay);
        Bundle argHint = this.getArguments();
        inputEtLay.setHint(argHint != null ? argHint.getString("hint") : null);
        EditText inputText = (PepperEditText) this._$_findCachedViewById(R.id.inputEt);
        Bundle argText = this.getArguments();
        inputText.setText(argText != null ? argText.getString("text") : null);
        PepperEditText inputEt = (PepperEditText) _$_findCachedViewById(R.id.inputEt);
        // The keyboard's done action clicks the first button, so submitting from the keyboard goes
        // through the same validation path.
        TextViewUtils.setOnDoneAction(inputEt, new Runnable() {
            @Override
            public final void run() {
                ((PepperButton) EnterFieldDialogFragment.this._$_findCachedViewById(R.id.button1)).performClick();
            }
        });
        Button button1 = (PepperButton) _$_findCachedViewById(R.id.button1);
        Bundle argButton1Text = this.getArguments();
        button1.setText(argButton1Text != null ? argButton1Text.getString("button1Text") : null);
        Button button2 = (PepperButton) _$_findCachedViewById(R.id.button2);
        Bundle argButton2Text = this.getArguments();
        button2.setText(argButton2Text != null ? argButton2Text.getString("button2Text") : null);
        PepperButton button = (PepperButton) _$_findCachedViewById(R.id.button2);
        Button button2Label = (PepperButton) _$_findCachedViewById(R.id.button2);
        CharSequence button2Text = button2Label.getText();
        // The second button is hidden when its label is null or blank: a null or "  " button2Text
        // hides it, and "Cancel" shows it.
        AppExtensionsKt.setVisible(button, !(button2Text == null || StringsKt.isBlank(button2Text)));
        ((PepperEditText) _$_findCachedViewById(R.id.inputEt)).requestFocus();
        ((PepperEditText) _$_findCachedViewById(R.id.inputEt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                TextInputLayout layout = (PepperTextInputLayout) EnterFieldDialogFragment.this._$_findCachedViewById(R.id.inputEtLay);
                // Once the user edits the text, any error shown by a failed submit is cleared. The
                // error state is only changed when it is currently enabled.
                if (layout.isErrorEnabled()) {
                    TextInputLayout errorLayout = (PepperTextInputLayout) EnterFieldDialogFragment.this._$_findCachedViewById(R.id.inputEtLay);
                    errorLayout.setErrorEnabled(false);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ((PepperButton) _$_findCachedViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PepperEditText field = (PepperEditText) EnterFieldDialogFragment.this._$_findCachedViewById(R.id.inputEt);
                String text = String.valueOf(field.getText());
                InputValidator inputValidator = EnterFieldDialogFragment.this.validator;
                // A failing validator keeps the dialog open and shows the stored error text under
                // the field. A missing validator counts as a pass.
                if (inputValidator != null && !inputValidator.validate(text)) {
                    TextInputLayout layout = (PepperTextInputLayout) EnterFieldDialogFragment.this._$_findCachedViewById(R.id.inputEtLay);
                    layout.setErrorEnabled(true);
                    TextInputLayout errorLayout = (PepperTextInputLayout) EnterFieldDialogFragment.this._$_findCachedViewById(R.id.inputEtLay);
                    errorLayout.setError(error);
                } else {
                    ResultListener listener = EnterFieldDialogFragment.this.resultListener;
                    if (listener != null) {
                        // The listener is called before dismiss, so it runs while the dialog is
                        // still attached.
                        listener.onSubmit(text);
                    }

                    EnterFieldDialogFragment.this.dismiss();
                }
            }
        });
        ((PepperButton) _$_findCachedViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The second button tells the listener about the dismissal first and then closes
                // the dialog. dismissAllowingStateLoss avoids an exception when the host's state
                // has already been saved.
                ResultListener listener = EnterFieldDialogFragment.this.resultListener;
                if (listener != null) {
                    listener.onDismiss();
                }

                EnterFieldDialogFragment.this.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStop() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The keyboard opened by requestFocus on the field is hidden before the fragment
            // stops.
            AppExtensionsKt.hideKeyboard(activity);
        }

        super.onStop();
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    /**
     * Returns the cached view for id, or finds it in getView() and caches it. Returns null when
     * the fragment has no view yet or any longer. A lookup that finds nothing stores null, so the
     * next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this.cachedViews.put(id, view);
            }
        }

        return view;
    }

    public static final ResultListener access$getResultListener$p(EnterFieldDialogFragment $fun) {
        return $fun.resultListener;
    }

    public static final void setResultListener$p(EnterFieldDialogFragment $fun, ResultListener resultListener) {
        $fun.resultListener = resultListener;
    }

    public static final InputValidator access$getValidator$p(EnterFieldDialogFragment $fun) {
        return $fun.validator;
    }

    public static final void setValidator$p(EnterFieldDialogFragment $fun, InputValidator validator) {
        $fun.validator = validator;
    }

    static {
        // Builds the shared factory once when the class loads.
        EnterFieldDialogFragment.EnterFieldDialogFactory instance = new EnterFieldDialogFragment.EnterFieldDialogFactory((DefaultConstructorMarker) null);
        factory = instance;
    }

    public EnterFieldDialogFragment() {
        // Layout and screen name are fixed per instance; getLayoutResId and getScreenName return
        // them.
        this.layoutId = R.layout.fragment_enter_field;
        this.tag = "EnterFieldDialogFragment";
    }

    /**
     * Callback pair for the outcome: onSubmit receives the field's text after validation passes,
     * and onDismiss is called from the second button.
     */
    public interface ResultListener {
        void onSubmit(String searchText);

        void onDismiss();
    }

    /**
     * Returns false to block submission and show the dialog's error text.
     */
    public interface InputValidator {
        boolean validate(String text);
    }

    public static final class EnterFieldDialogFactory {
        /**
         * Writes every display value into the arguments and sets the validator and listener
         * directly on the instance. Null strings still create their keys, which keeps the title
         * and body views visible. Passing R.string.empty as iconId shows the default icon.
         */
        public final EnterFieldDialogFragment newInstance(int iconId, String title, String body, String hint, String value, String button1Text, String button2Text, ResultListener resultListener, InputValidator inputValidator, String errorText) {
            Bundle args = new Bundle(3);
            args.putString("title", title);
            args.putString("body", body);
            args.putString("hint", hint);
            args.putString("text", value);
            args.putString("button1Text", button1Text);
            args.putString("button2Text", button2Text);
            args.putString("error_text", errorText);
            args.putInt("icon", iconId);
            EnterFieldDialogFragment result = new EnterFieldDialogFragment();
            result.setArguments(args);
            // The validator and listener are objects, not bundle values, so they are assigned as
            // fields rather than arguments.
            EnterFieldDialogFragment.setValidator$p(result, inputValidator);
            EnterFieldDialogFragment.setResultListener$p(result, resultListener);
            return result;
        }

        public EnterFieldDialogFactory() {
        }

        /**
         * Delegates to the no-argument constructor; the marker value is ignored.
         */
        public EnterFieldDialogFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
