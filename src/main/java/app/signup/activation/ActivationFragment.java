/*
 * Screen where the user enters an activation code. onCreate reads the pending credential from the
 * arguments set by Companion.newInstance and hands it to the presenter before any submission.
 * initViews styles the inputs and wires both the submit button and the keyboard done action to
 * submitActivationCode, which sends the typed text to the presenter. The presenter answers through
 * the ActivationView callbacks: an empty-code dialog, an error message, or onUserActivated, which
 * opens the boot screen with the host activity's intent extras. Views are looked up through a
 * per-fragment id cache that is cleared in onDestroyView.
 */
package app.signup.activation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.judo.util.AppExtensionsKt;
import app.navigation.Navigator;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.placeholder.Placeholder;
import app.util.CredentialValidator;
import app.util.UiUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.HashMap;

public final class ActivationFragment extends MvpFragment<ActivationView, ActivationPresenterBase>
    implements ActivationView {
  private static final String ARG_PENDING_CREDENTIAL = "pending_credential";

  public static final Companion Companion = new Companion();
  /**
   * Set through ActivationFragmentInjector; initViews reads its label, so it must be injected
   * before the views are set up.
   */
  public CredentialValidator credentialUtils;
  /**
   * Maps view ids to found views; stays null until the first lookup.
   */
  public HashMap<Integer, View> viewCache;
  public final ActivationFragment self = this;
  public final String fragmentTag;
  public final Lazy<String> title;
  public final int layoutRes;

  public ActivationFragment() {
    fragmentTag = "fragActivation";
    // Resolved on the first getScreenTitle call rather than here, because getString needs the
    // fragment attached to a context.
    title = LazyKt.lazy(() -> getString(R.string.activation_screen_title));
    layoutRes = R.layout.fragment_activation;
  }

  @Override
  public String getScreenName() {
    return fragmentTag;
  }

  @Override
  public int getLayoutId() {
    return layoutRes;
  }

  @Override
  public void initViews() {
    String label = credentialUtils.getLabel();
    TextView authDescription = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.authDescription);
    // The label comes from the injected validator, not from the pending credential in the
    // arguments.
    authDescription.setText(getString(R.string.activation_code_sent, Placeholder.Companion.withCredentialType(label)));
    getUiDecorator().styleTextInput((PepperTextInputLayout) _$_findCachedViewById(ResourceIds.activationCodeLayout));
    getUiDecorator().styleEditText((PepperEditText) _$_findCachedViewById(ResourceIds.activationCode));
    getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.btnSubmit));
    ((PepperButton) _$_findCachedViewById(ResourceIds.btnSubmit)).setOnClickListener(view -> submitActivationCode());
    PepperEditText activationCode = (PepperEditText) _$_findCachedViewById(ResourceIds.activationCode);
    // The done action submits exactly as the button does. The lambda returns Unit because
    // onDoneClick takes a Kotlin function.
    AppExtensionsKt.onDoneClick(activationCode, () -> {
      submitActivationCode();
      return Unit.INSTANCE;
    });
  }

  @Override
  public void displayError(String message) {
    showRestError(message);
  }

  @Override
  public ActivationFragment getMvpView() {
    // self is this, so the fragment serves as its own MVP view.
    return self;
  }

  @Override
  public void showEmptyActivationCode() {
    CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR,
        getString(R.string.dialog_activation_code_empty));
    FragmentManager childFragmentManager = getChildFragmentManager();
    UiUtils.showDialogSafely(dialog, childFragmentManager);
  }

  public final void submitActivationCode() {
    // Reads the field at submit time; whether the text is blank is decided by the presenter, not
    // here.
    PepperEditText activationCode = (PepperEditText) _$_findCachedViewById(ResourceIds.activationCode);
    getPresenter().submitActivationCode(String.valueOf(activationCode.getText()));
  }

  @Override
  public void onUserActivated() {
    Activity activity = getActivity();
    // The fragment may already be detached when the presenter reports success; with no activity
    // there is no intent to forward, so nothing happens.
    if (activity != null) {
      Navigator navigator = getNavigationCallback();
      Intent intent = activity.getIntent();
      navigator.openBoot(intent.getExtras());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivationPresenterBase presenter = getPresenter();
    Bundle arguments = getArguments();
    String pendingCredential;
    // Missing arguments or a missing key fall back to an empty string, so the presenter always
    // receives a non-null credential.
    if (arguments == null || (pendingCredential = arguments.getString(ARG_PENDING_CREDENTIAL)) == null) {
      pendingCredential = "";
    }
    presenter.restorePendingCredential(pendingCredential);
  }

  @Override
  public String getScreenTitle() {
    return title.getValue();
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    HashMap<Integer, View> cache = viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  // Looks views up by id once and caches them until the view is destroyed.
  public View _$_findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      View root = getView();
      // Before the view is created or after it is gone there is no root, so null is returned and
      // nothing is cached.
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      // A null result from findViewById is stored too, but a later call reads it back as null and
      // searches again.
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing here keeps the cache from holding views of the destroyed hierarchy; a recreated
    // view fills it again.
    _$_clearFindViewByIdCache();
  }

  public static final class Companion {
    /**
     * Use this instead of the bare constructor so that onCreate finds the credential in the
     * arguments; without it the presenter gets an empty string.
     */
    public final ActivationFragment newInstance(String pendingCredential) {
      Bundle arguments = new Bundle(1);
      arguments.putString(ARG_PENDING_CREDENTIAL, pendingCredential);
      ActivationFragment fragment = new ActivationFragment();
      fragment.setArguments(arguments);
      return fragment;
    }
  }
}
