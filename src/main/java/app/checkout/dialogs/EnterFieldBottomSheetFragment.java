/*
 * A bottom-sheet dialog that asks the user for one text value. Companion.newInstance puts the
 * texts and the multiline flag into the arguments bundle and sets the validator and listener
 * fields. initViews then reads those arguments, styles and fills the views, and wires the button.
 * The button either shows the error text or passes the input to Listener.onConfirm and closes the
 * sheet. The dismissed flag is shared by the click handler, onDismiss and onCancel, so each close
 * reaches the listener once. Views are looked up through a per-id cache that is cleared when the
 * view is destroyed.
 */
package app.checkout.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.judo.util.AppExtensionsKt;
import app.support.ResourceIds;
import app.ui.base.BaseMvpBottomSheetDialogFragment;
import app.util.TextViewUtils;

import java.util.HashMap;

public final class EnterFieldBottomSheetFragment extends BaseMvpBottomSheetDialogFragment {
  /**
   * Returned by getScreenName as this screen's name.
   */
  public final String tag;
  public EnterFieldBottomSheetFragment.Listener listener;
  /**
   * Layout resource handed to the base class through getLayoutId.
   */
  public final int layoutRes;
  public EnterFieldBottomSheetFragment.Validator validator;
  public static final EnterFieldBottomSheetFragment.Companion companion;
  /**
   * Lazily created map from view id to the view found under getView(); filled by
   * _$_findCachedViewById and emptied in onDestroyView.
   */
  public HashMap _$_findViewCache;
  /**
   * Becomes true on the first confirm, dismiss or cancel, and keeps later close callbacks from
   * calling the listener again.
   */
  public boolean dismissed;

  public EnterFieldBottomSheetFragment() {
    this.tag = "EnterFieldBottomSheetDialogFragment";
    this.layoutRes = R.layout.fragment_enter_field_sheet;
  }

  @Override
  @NotNull
  public String getScreenName() {
    return this.tag;
  }

  @Override
  public void initViews() {
    this.getUiDecorator().styleLinks((CustomFontTextView) _$_findCachedViewById(ResourceIds.titleTv));
    this.getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.button));
    this.getUiDecorator().styleTextInput((PepperTextInputLayout) _$_findCachedViewById(ResourceIds.inputEtLay));
    this.getUiDecorator().styleEditText((PepperEditText) _$_findCachedViewById(ResourceIds.inputEt));
    this.getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.hintTv));
    Bundle arguments = this.getArguments();
    // Read once and captured by the click listener below. It is null when no "error_text" was
    // passed, in which case a failed validation turns the error state on without a message.
    final String error = arguments != null ? arguments.getString("error_text") : null;

    CustomFontTextView titleView = (CustomFontTextView) _$_findCachedViewById(ResourceIds.titleTv);
    arguments = this.getArguments();
    // Visibility depends on the key being present, not on its value. newInstance always puts
    // "title", even when it is null, so a sheet built that way always shows the title view.
    AppExtensionsKt.setVisible(titleView, arguments != null && arguments.containsKey("title"));
    arguments = this.getArguments();
    ((TextView)_$_findCachedViewById(ResourceIds.titleTv)).setText(arguments != null ? arguments.getString("title") : null);
    arguments = this.getArguments();
    ((TextView)_$_findCachedViewById(ResourceIds.hintTv)).setText(arguments != null ? arguments.getString("hint") : null);
    arguments = this.getArguments();
    ((EditText)_$_findCachedViewById(ResourceIds.inputEt)).setText(arguments != null ? arguments.getString("text") : null);
    // Pressing the keyboard's done action clicks the button, so a keyboard submission goes through
    // the same validation and confirm path.
    TextViewUtils.setOnDoneAction((PepperEditText)_$_findCachedViewById(ResourceIds.inputEt), new Runnable() {
      @Override
      public final void run() {
        _$_findCachedViewById(ResourceIds.button).performClick();
      }
    });
    arguments = this.getArguments();
    ((Button)_$_findCachedViewById(ResourceIds.button)).setText(arguments != null ? arguments.getString("buttonText") : null);
    arguments = this.getArguments();
    // Without the flag the field keeps the layout's own input settings. With it, the field wraps
    // and can grow to ten lines.
    if(arguments != null && arguments.getBoolean("multiline")) {
      EditText inputView = (EditText)_$_findCachedViewById(ResourceIds.inputEt);
      inputView.setSingleLine(false);
      inputView = (EditText)_$_findCachedViewById(ResourceIds.inputEt);
      inputView.setMaxLines(10);
      inputView = (EditText)_$_findCachedViewById(ResourceIds.inputEt);
      // text input, multi-line, capitalised sentences
      inputView.setInputType(147457);
    }

    ((EditText)_$_findCachedViewById(ResourceIds.inputEt)).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(@Nullable Editable s) {
        TextInputLayout inputLayout = (TextInputLayout)_$_findCachedViewById(ResourceIds.inputEtLay);
        // Removes the error as soon as the user edits the text after a failed validation, so the
        // message never outlives the input it referred to.
        if(inputLayout.isErrorEnabled()) {
          inputLayout = (TextInputLayout)_$_findCachedViewById(ResourceIds.inputEtLay);
          inputLayout.setErrorEnabled(false);
        }

      }

      @Override
      public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
      }
    });
    ((Button)_$_findCachedViewById(ResourceIds.button)).setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AppCompatEditText inputView = (PepperEditText)_$_findCachedViewById(ResourceIds.inputEt);
        String input = String.valueOf(inputView.getText());
        Validator currentValidator = EnterFieldBottomSheetFragment.this.validator;
        // With no validator, any input, including an empty string, is accepted.
        if(currentValidator != null && !currentValidator.validate(input)) {
          TextInputLayout inputLayout = (TextInputLayout)_$_findCachedViewById(ResourceIds.inputEtLay);
          inputLayout.setErrorEnabled(true);
          inputLayout = (TextInputLayout)_$_findCachedViewById(ResourceIds.inputEtLay);
          inputLayout.setError(error);
        } else {
          // Set before onConfirm and dismiss() so that the onDismiss callback triggered by
          // dismiss() does not also report a dismissal to the listener.
          EnterFieldBottomSheetFragment.this.dismissed = true;
          Listener currentListener = EnterFieldBottomSheetFragment.this.listener;
          if(currentListener != null) {
            currentListener.onConfirm(input);
          }

          EnterFieldBottomSheetFragment.this.dismiss();
        }

      }
    });
    EditText inputField = (PepperEditText)_$_findCachedViewById(ResourceIds.inputEt);
    AppCompatEditText editText = (PepperEditText)_$_findCachedViewById(ResourceIds.inputEt);
    Editable text = editText.getText();
    // Places the cursor after any prefilled text. For example, "abc" gives selection 3, and null
    // or empty text gives 0.
    int selection;
    if(text != null) {
      selection = text.length();
    } else {
      selection = 0;
    }

    inputField.setSelection(selection);
  }

  @Override
  public int getLayoutId() {
    return this.layoutRes;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 0 is DialogFragment.STYLE_NORMAL, so only the custom bottom-sheet theme changes the look.
    this.setStyle(0, R.style.BottomSheetDialogStyle);
  }

  @Override
  public void onResume() {
    super.onResume();
    ((EditText)this._$_findCachedViewById(ResourceIds.inputEt)).post(new Runnable() {
      @Override
      public final void run() {
        EditText inputView = (EditText)_$_findCachedViewById(ResourceIds.inputEt);
        inputView.requestFocus();
        inputView = (EditText)_$_findCachedViewById(ResourceIds.inputEt);
        AppExtensionsKt.showKeyboard(inputView);
      }
    });
  }

  @Override
  public void onStop() {
    FragmentActivity activity = this.getActivity();
    if(activity != null) {
      // Hides the keyboard whenever the fragment stops, before the base class stops, so it does
      // not linger over the activity after the sheet goes away.
      AppExtensionsKt.hideKeyboard(activity);
    }

    super.onStop();
  }

  @Override
  public void onDismiss(@NotNull DialogInterface dialog) {
    super.onDismiss(dialog);
    // Reached after a confirm, where dismissed is already true and nothing happens, or after a
    // cancel, where onCancel has already reported and set the flag.
    if(!this.dismissed) {
      EnterFieldBottomSheetFragment.Listener currentListener = this.listener;
      if(currentListener != null) {
        currentListener.onDismiss();
      }

      this.dismissed = true;
    }

  }

  @Override
  public void onCancel(@NotNull DialogInterface dialog) {
    super.onCancel(dialog);
    // A cancel is followed by onDismiss. Whichever of the two runs first notifies the listener,
    // and the flag silences the other.
    if(!this.dismissed) {
      EnterFieldBottomSheetFragment.Listener currentListener = this.listener;
      if(currentListener != null) {
        currentListener.onDismiss();
      }

      this.dismissed = true;
    }

  }

  /**
   * Returns null, without caching, when the fragment has no view yet or any more. The callers cast
   * and use the result directly, so they must only run between view creation and onDestroyView.
   */
  public View _$_findCachedViewById(int id) {
    if(this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
    if(view == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      }

      view = root.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if(this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cached views belong to the destroyed hierarchy. Without this clear, a recreated view
    // would keep receiving stale references.
    this._$_clearFindViewByIdCache();
  }

  static {
    // Single shared Companion through which callers reach newInstance.
    companion = new EnterFieldBottomSheetFragment.Companion();
  }

  public interface Validator {
    /**
     * Returning false keeps the sheet open and shows the error text under the field.
     */
    boolean validate(@NotNull String input);
  }

  public interface Listener {
    void onDismiss();

    /**
     * Receives the field's text exactly as typed, after validation has passed.
     */
    void onConfirm(@NotNull String input);
  }

  public static final class Companion {
    public Companion() {
    }

    public final EnterFieldBottomSheetFragment newInstance(String title, String hint, String text, String buttonText,
        Listener listener, Validator validator, String errorText, boolean multiline) {
      // Initial capacity matches the six keys stored below.
      Bundle bundle = new Bundle(6);
      bundle.putString("title", title);
      bundle.putString("hint", hint);
      bundle.putString("text", text);
      bundle.putString("buttonText", buttonText);
      bundle.putString("error_text", errorText);
      bundle.putBoolean("multiline", multiline);
      EnterFieldBottomSheetFragment fragment = new EnterFieldBottomSheetFragment();
      fragment.setArguments(bundle);
      // The validator and listener are held only in fields, not in the arguments bundle.
      fragment.validator = validator;
      fragment.listener = listener;
      return fragment;
    }
  }

}
