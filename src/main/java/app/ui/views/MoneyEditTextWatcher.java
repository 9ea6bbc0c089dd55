/*
 * Text watcher that keeps a MoneyEditText showing a formatted amount. On each change it keeps only
 * the digits and reads them as hundredths. It formats the amount through
 * MoneyEditText.formatAmount, and if that differs from the current text, it rewrites the field and
 * reports the amount. The two empty callbacks take no part.
 */
package app.ui.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MoneyEditTextWatcher implements TextWatcher {
    public final MoneyEditText editText;

    public MoneyEditTextWatcher(MoneyEditText moneyEditText) {
        this.editText = moneyEditText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Integer intValue;
        MoneyEditText moneyEditText = this.editText;
        String digits = null;
        if (charSequence != null) {
            StringBuilder stringBuilder = new StringBuilder();
            int length = charSequence.length();
            // For example, "$12.34" keeps the digits "1234", which becomes 1234 / 100 = 12.34.
            for (int index = 0; index < length; index++) {
                char c = charSequence.charAt(index);
                if (Character.isDigit(c)) {
                    stringBuilder.append(c);
                }
            }
            digits = stringBuilder.toString();
        }
        // Null text becomes the string "null", and empty digits or values above 2147483647 also
        // fail to parse; all of these fall back to 0.
        intValue = StringsKt.toIntOrNull(String.valueOf(digits));
        double amount = ((double) (intValue != null ? intValue.intValue() : 0)) / ((double) 100);
        String formatted = MoneyEditText.formatAmount(moneyEditText, amount);
        // Skipping when the text already matches the formatted string stops the rewrite from
        // repeating.
        if (!Intrinsics.areEqual(charSequence, formatted)) {
            // The watcher is detached while the text is set so that setText does not re-enter
            // onTextChanged, and it is re-added afterwards.
            moneyEditText.removeTextChangedListener(this);
            moneyEditText.setText(formatted);
            // Puts the cursor at the end so new digits are appended.
            moneyEditText.setSelection(formatted.length());
            moneyEditText.addTextChangedListener(this);
            // The amount is reported only when the displayed text was rewritten.
            MoneyEditText.notifyAmount(moneyEditText, amount);
        }
    }
}
