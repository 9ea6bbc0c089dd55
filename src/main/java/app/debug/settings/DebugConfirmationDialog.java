/*
 * Shows a non-cancelable dialog that asks for a password before a debug action goes ahead.
 * Companion.show creates the dialog, stores the two callbacks and shows it. The confirm button, or
 * the keyboard done action, hashes the typed text and compares it with a fixed digest. On a match
 * onConfirm runs and the dialog closes. On a mismatch onCancel runs and the dialog stays open,
 * while the cancel button only closes it.
 */
package app.debug.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.judo.util.AppExtensionsKt;
import app.support.ResourceIds;
import app.util.TextViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DebugConfirmationDialog extends DialogFragment {
	public static final DebugConfirmationDialog.Companion Companion = new DebugConfirmationDialog.Companion((DefaultConstructorMarker) null);
	public HashMap viewCache;
	/**
	 * Runs after a wrong password, not when the cancel button is pressed; when null, nothing runs.
	 */
	public Function0<Unit> onCancel;
	public Function0<Unit> onConfirm;
	
	/**
	 * Static entry used by the confirm listener; it only delegates to checkPassword.
	 */
	public static final boolean passwordMatches(DebugConfirmationDialog dialog, String password) {
		return dialog.checkPassword(password);
	}
	
	// Compares the SHA-512 hex digest of the entered password with the expected digest
	public final boolean checkPassword(String pw) {
		String hash = "79d5bf9cfa9afc9a33d319851f0fdf916b1034f72ac34fcfe236b3ad09721ec79bf5bae3ddcd6a17fc4be9ee8bd50737ec3bdea8fa221f3bb5e87d8419ecadb9";
		// This is a null-safe exact string equality, so a digest that differs from the stored one
		// in letter case fails.
		return Intrinsics.areEqual(AppExtensionsKt.sha512Hex(pw), hash);
	}
	
	public final Function0<Unit> getOnConfirm() {
		return this.onConfirm;
	}
	
	public final void setOnCancel(Function0<Unit> callback) {
		this.onCancel = callback;
	}
	
	public final void setOnConfirm(Function0<Unit> callback) {
		this.onConfirm = callback;
	}
	
	public final Function0<Unit> getOnCancel() {
		return this.onCancel;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the dialog fragment attaches the returned view itself.
		final View root = inflater.inflate(R.layout.dialog_confirm_debug, container, false);
		((PepperButton) root.findViewById(ResourceIds.cancelButton)).setOnClickListener((new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// Closes without running onCancel; allowing state loss avoids an exception if the
				// state was already saved.
				DebugConfirmationDialog.this.dismissAllowingStateLoss();
			}
		}));
		((PepperButton) root.findViewById(ResourceIds.confirmButton)).setOnClickListener((new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				PepperEditText passwordField = (PepperEditText) root.findViewById(ResourceIds.password);
				// String.valueOf turns a null text into the string "null", which is then hashed
				// like any other input.
				if (passwordMatches(DebugConfirmationDialog.this, String.valueOf((Object) passwordField.getText()))) {
					Function0<Unit> callback = DebugConfirmationDialog.this.getOnConfirm();
					if (callback != null) {
						callback.invoke();
					}
					
					// Dismissal happens only on a match, and only after onConfirm has returned.
					DebugConfirmationDialog.this.dismissAllowingStateLoss();
				} else {
					Function0<Unit> callback = DebugConfirmationDialog.this.getOnCancel();
					if (callback != null) {
						callback.invoke();
					}
				}
				
			}
		}));
		PepperEditText passwordField = (PepperEditText) root.findViewById(ResourceIds.password);
		// The keyboard done action reuses the confirm button's click path, so both behave the
		// same.
		TextViewUtils.setOnDoneAction(passwordField, (Runnable) (new Runnable() {
			@Override
			public final void run() {
				((PepperButton) root.findViewById(ResourceIds.confirmButton)).callOnClick();
			}
		}));
		return root;
	}
	
	public void _$_clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this._$_clearFindViewByIdCache();
	}
	
	public static final class Companion {
		/**
		 * Not cancelable, so a back press or an outside tap cannot close it; the callbacks are set
		 * before show so they exist when clicks arrive.
		 */
		public final void show(FragmentManager fragmentManager, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
			DebugConfirmationDialog dialog = new DebugConfirmationDialog();
			dialog.setCancelable(false);
			dialog.setOnConfirm(onConfirm);
			dialog.setOnCancel(onCancel);
			dialog.show(fragmentManager, "DebugConfirmationDialog");
		}
		
		public Companion() {
		}
		
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
