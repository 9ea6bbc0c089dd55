/*
 * Stand-in (stubs/sdk) for CreditCardView (com.vinaygaba:creditcardview is not served): a card
 * showing its number, expiry date, holder's name, and the network's name in its logo view
 * (R.id.card_logo). Types: 0 Visa, 1 Mastercard, 2 American Express, 3 Discover, 4 any other.
 */
package com.vinaygaba.creditcardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;

/**
 * Stacks four text views (logo, number, expiry, name) in one column; setType writes a network's
 * name into the logo view, and any type outside 0 to 3 shows nothing.
 */
public class CreditCardView extends RelativeLayout {
    private static final String[] NETWORKS = {"VISA", "MASTERCARD", "AMERICAN EXPRESS", "DISCOVER", ""};
    private final TextView cardNumber;
    private final TextView expiryDate;
    private final TextView cardName;
    private final TextView cardLogo;

    public CreditCardView(Context context) {
        this(context, null);
    }

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        cardLogo = new TextView(context);
        cardLogo.setId(R.id.card_logo);
        cardNumber = new TextView(context);
        expiryDate = new TextView(context);
        cardName = new TextView(context);
        column.addView(cardLogo);
        column.addView(cardNumber);
        column.addView(expiryDate);
        column.addView(cardName);
        addView(column);
    }

    public void setCardNumber(String number) {
        cardNumber.setText(number);
    }

    public void setExpiryDate(String date) {
        expiryDate.setText(date);
    }

    public void setCardName(String name) {
        cardName.setText(name);
    }

    public void setType(int type) {
        cardLogo.setText(NETWORKS[type >= 0 && type < NETWORKS.length ? type : NETWORKS.length - 1]);
    }
}
