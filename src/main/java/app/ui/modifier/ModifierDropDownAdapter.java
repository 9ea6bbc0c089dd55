/*
 * Supplies a spinner with a modifier's options and draws both the closed view and the open
 * drop-down list from the same row layout, which has a title and an optional price. The selected
 * index is fixed at construction. The closed view uses it to dim every option except that one,
 * while the drop-down rows use the anchor text colour for all options. Items are the option
 * objects themselves, and item IDs are just their positions.
 */
package app.ui.modifier;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.menu.ProductModifier;

import app.module.ui.ThemeStyler;
import app.ui.spinner.BaseSpinnerAdapter;
import app.util.CurrencyFormatter;

import java.util.List;

public class ModifierDropDownAdapter extends BaseSpinnerAdapter
{
    public final ThemeStyler uiDecorator;
    public final List<ProductModifier.ModifierOption> options;
    public final String hint;
    /**
     * Fixed when the adapter is built; later changes to the spinner's selection do not update it.
     */
    public final int selectedIndex;

    public ModifierDropDownAdapter(ThemeStyler uiDecorator, List<ProductModifier.ModifierOption> options, String hint, int selectedIndex)
    {
        this.uiDecorator = uiDecorator;
        this.options = options;
        this.hint = hint;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount()
    {
        return options.size();
    }

    @Override
    public Object getItem(int position)
    {
        return options.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as IDs.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // Only freshly inflated rows get the inverse background, since recycled convert views
        // already carry it.
        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.drop_down_option, parent, false);

            uiDecorator.applyInverseBackground(convertView);
        }

        final ProductModifier.ModifierOption ModifierOption = (ProductModifier.ModifierOption) getItem(position);

        // Padding is reset on every call, so every row ends up with the same small margin on all
        // four sides.
        final int padding = parent.getContext().getResources().getDimensionPixelSize(R.dimen.default_margin_small);
        convertView.setPadding(padding, padding, padding, padding);

        final TextView title = (TextView) convertView.findViewById(sqip.cardentry.R.id.title);
        final TextView price = (TextView) convertView.findViewById(R.id.price);
        title.setTextColor(uiDecorator.getUiSettings().getAnchorTextColour());
        price.setTextColor(uiDecorator.getUiSettings().getAnchorTextColour());

        title.setText(ModifierOption.getTitle());
        // Positive prices show as "+ " followed by the formatted amount. Zero or negative prices
        // set empty text, which also clears text left on a recycled view.
        price.setText(ModifierOption.getPrice() > (double) 0 ? '+' + " " + CurrencyFormatter.formatAmountWithCents(parent.getResources(), ModifierOption.getPrice()) : "");

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.drop_down_option, parent, false);
        }

        final ProductModifier.ModifierOption ModifierOption = (ProductModifier.ModifierOption) getItem(position);

        final TextView title = (TextView) convertView.findViewById(sqip.cardentry.R.id.title);
        final TextView price = (TextView) convertView.findViewById(R.id.price);

        // These colours are replaced below by the colour that depends on the selected index.
        title.setTextColor(uiDecorator.getUiSettings().getAnchorTextColour());
        price.setTextColor(uiDecorator.getUiSettings().getAnchorTextColour());

        title.setText(ModifierOption.getTitle());
        price.setText(ModifierOption.getPrice() > (double) 0 ? '+' + " " + CurrencyFormatter.formatAmountWithCents(parent.getResources(), ModifierOption.getPrice()) : "");

        // The selected option keeps the primary text color, the others use the secondary one
        int color = position != selectedIndex ? uiDecorator.getUiSettings().getAnchorTextDimmed() : uiDecorator.getUiSettings().getAnchorTextColour();
        title.setTextColor(color);
        price.setTextColor(color);

        return convertView;
    }
}
