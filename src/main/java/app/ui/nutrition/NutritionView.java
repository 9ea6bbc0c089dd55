/*
 * Builds a vertical list of nutrient name and value rows from a product's nutrition information
 * and fills itself as soon as it is constructed. populate appends one inflated row per nutrient
 * without removing earlier rows, so a second call adds a second set.
 */
package app.ui.nutrition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.menu.ProductNutritionInformation;

public class NutritionView extends LinearLayout
{
    public NutritionView(Context context, ProductNutritionInformation info)
    {
        super(context);

        populate(info);
    }

    public final View createRow(String name, String value)
    {
        // The row is inflated without a parent, so it has no layout params until addView gives it
        // full-width, wrap-content ones.
        final View row = LayoutInflater.from(getContext()).inflate(R.layout.nutrition_value_item, null, false);

        final TextView title = (TextView) row.findViewById(sqip.cardentry.R.id.title);
        final TextView val = (TextView) row.findViewById(R.id.value);

        title.setText(name);
        val.setText(value);

        return row;
    }

    public final void populate(ProductNutritionInformation info)
    {
        setOrientation(VERTICAL);

        for (ProductNutritionInformation.NutrientInfo nutrient : info.getNutrientsInfo())
        {
            final View row = createRow(nutrient.getNutrient(), nutrient.getValue());
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
