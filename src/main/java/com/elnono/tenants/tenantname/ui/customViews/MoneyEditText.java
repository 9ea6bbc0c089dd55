package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.text.NumberFormat;
import java.util.Currency;

import app.ui.views.MoneyEditTextKeyListener;
import app.ui.views.MoneyEditTextWatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Field for an amount of money. The digits typed are read as minor units (cents) and the text is
 * kept formatted in the field's currency; each amount typed is reported to the change listener.
 */
public class MoneyEditText extends PepperEditText {
    private NumberFormat format = NumberFormat.getCurrencyInstance();
    private Function1<? super Double, Unit> moneyChangeListener;

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new MoneyEditTextWatcher(this));
        setOnKeyListener(new MoneyEditTextKeyListener(this));
    }

    public void setCurrencyFromCode(String currencyCode) {
        format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
    }

    /**
     * Shows the amount without reporting it back to the listener; null clears the field.
     */
    public void setMoneyAmount(Double amount) {
        Function1<? super Double, Unit> listener = moneyChangeListener;
        moneyChangeListener = null;
        setText(amount == null ? null : formatAmount(this, amount));
        moneyChangeListener = listener;
    }

    public void setMoneyChangeListener(Function1<? super Double, Unit> listener) {
        this.moneyChangeListener = listener;
    }

    public static String formatAmount(MoneyEditText editText, double amount) {
        return editText.format.format(amount);
    }

    public static void notifyAmount(MoneyEditText editText, double amount) {
        if (editText.moneyChangeListener != null) {
            editText.moneyChangeListener.invoke(amount);
        }
    }

    /**
     * Delete removes the last digit, wherever the currency symbol stands, so an amount such as
     * "1,23 €" can be deleted down to zero.
     */
    public static boolean handleKeyEvent(MoneyEditText editText, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            String text = String.valueOf(editText.getText());
            for (int i = text.length() - 1; i >= 0; i--) {
                if (Character.isDigit(text.charAt(i))) {
                    editText.setText(text.substring(0, i) + text.substring(i + 1));
                    break;
                }
            }
        }
        return true;
    }
}
