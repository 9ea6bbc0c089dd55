/*
 * Stacks a text label above a spinner, both taken from an inflated layout, and relays spinner
 * selections to an ItemSelectionListener. When the "none" option is enabled, which is the default,
 * reported positions are shifted down by one. Callers set the adapter and initial selection
 * through setupAdapter, and the label through setLabelText.
 */
package com.elnono.tenants.tenantname.ui.customViews.labelledspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.elnono.tenants.lostcoffee.R;

import app.ui.spinner.BaseSpinnerAdapter;

public class LabelledSpinner extends LinearLayout {

    public ItemSelectionListener listener;

    public TextView labelView;
    public Spinner spinner;

    public boolean noneOptionEnabled = true;
    public String labelText = "";

    public LabelledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init(){
        setOrientation(VERTICAL);
        // Only top and bottom padding are set, so any horizontal padding from XML is overwritten
        // with 0.
        int padding = getResources().getDimensionPixelSize(R.dimen.default_margin_small);
        setPadding(0, padding, 0 , padding);
        inflate(getContext(), R.layout.labelled_spinner, this);

        labelView = findViewById(R.id.spinnerLabel);
        spinner = findViewById(R.id.labelledSpinner);
        // Copies this layout's own background tint to the spinner, so a tint given to the layout
        // styles the spinner instead.
        ViewCompat.setBackgroundTintList(spinner, getBackgroundTintList());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, with the none option enabled, adapter position 3 is reported as 2;
                // with it disabled, 3 is reported as 3.
                if (listener != null) {
                    // with a leading "none" entry, that entry is reported as -1
                    listener.onItemSelected(noneOptionEnabled ? position -1 : position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The selection is a raw adapter index, not the shifted value the listener receives; to select
     * the item reported as 2 with the none option enabled, pass 3.
     */
    public void setupAdapter(BaseSpinnerAdapter adapter, int selection){
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    /**
     * Affects only the offset applied to later selection callbacks.
     */
    public void setHasNoneOption(boolean hasNoneOption){
        this.noneOptionEnabled = hasNoneOption;
    }

    public void setLabelText(String text){
        labelText = text;
        labelView.setText(text);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnItemSelectedListener(ItemSelectionListener listener){
        this.listener = listener;
    }

    public interface ItemSelectionListener{
        void onItemSelected(int position);
    }
}
