/*
 * Key listener that forwards each key event on a MoneyEditText to the static
 * MoneyEditText.handleKeyEvent, passing the key code and event. Its boolean result tells Android
 * whether the event was consumed.
 */
package app.ui.views;

import android.view.KeyEvent;
import android.view.View;

import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText;

public final class MoneyEditTextKeyListener implements View.OnKeyListener {
    public final MoneyEditText editText;

    public MoneyEditTextKeyListener(MoneyEditText moneyEditText) {
        this.editText = moneyEditText;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return MoneyEditText.handleKeyEvent(this.editText, i, keyEvent);
    }
}
