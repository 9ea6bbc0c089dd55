/*
 * Builds a vertical stack of pickers, one per product modifier, and keeps each modifier's selected
 * option ids in step with what the user picks. Modifiers allowing more than one choice get a
 * titled checkbox list; all others get a labelled drop-down spinner. Spinner picks are written
 * back through setSingleSelection, while the checkbox adapter receives the modifier's selected
 * list directly. Both kinds of picker then notify the same optional SelectionListener.
 */
package app.ui.modifier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.module.ui.ThemeStyler;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.labelledspinner.LabelledSpinner;
import com.dorvono.peppersdk.model.menu.ProductModifier;

import java.util.ArrayList;
import java.util.List;

public class ModifierListView extends LinearLayout {

  /**
   * Fired after any pick in either kind of picker; it carries no data, so the receiver must read
   * the modifiers again to see the new state.
   */
  public interface SelectionListener {
    void onSelectionChanged();
  }

  public ModifierListView(Context context, ThemeStyler themeStyler, List<ProductModifier> modifiers,
                          SelectionListener selectionListener) {
    super(context);
    // All child views are created here, so the modifier list must be complete when the view is
    // constructed.
    addModifierViews(themeStyler, modifiers, selectionListener);
  }

  public final void addModifierViews(ThemeStyler themeStyler, List<ProductModifier> modifiers,
                                     SelectionListener selectionListener) {
    setOrientation(LinearLayout.VERTICAL);

    for (ProductModifier modifier : modifiers) {
      // A max count of 3 gives a checkbox list; a max count of 1, 0 or less gives a spinner.
      if (modifier.getMaxOptionSelectionCount() > 1) {
        addMultiSelectModifier(themeStyler, modifier, selectionListener);
      } else {
        addSpinnerModifier(themeStyler, modifier, selectionListener);
      }
    }
  }

  public final void addSpinnerModifier(ThemeStyler themeStyler, ProductModifier modifier,
                                       SelectionListener selectionListener) {
    View optionView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_modifier, this, false);
    final LabelledSpinner spinner = optionView.findViewById(R.id.spinner);
    // A minimum of zero means a pick is optional, so the spinner offers a none entry, matching the
    // extra first row that buildOptionList adds.
    spinner.setHasNoneOption(modifier.getMinOptionSelectionCount() == 0);
    spinner.setLabelText(modifier.getTitle());
    // The same starting index goes to both the adapter and the spinner, so the row shown and the
    // row highlighted agree.
    spinner.setupAdapter(
        new ModifierDropDownAdapter(themeStyler, buildOptionList(modifier), modifier.getTitle(),
            findSelectedIndex(modifier)), findSelectedIndex(modifier));
    spinner.setOnItemSelectedListener(index -> handleOptionSelected(modifier, selectionListener, index));
    addView(optionView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  /**
   * The selection is stored before the listener runs, so the listener already sees the updated
   * modifier; a null listener is skipped.
   */
  private void handleOptionSelected(ProductModifier modifier, SelectionListener selectionListener, int index) {
    setSingleSelection(modifier, index);
    if (selectionListener != null) {
      selectionListener.onSelectionChanged();
    }
  }

  public final void addMultiSelectModifier(ThemeStyler themeStyler, ProductModifier modifier,
                                           SelectionListener selectionListener) {
    View optionsView = LayoutInflater.from(getContext()).inflate(R.layout.multi_select_modifier, this, false);
    TextView title = optionsView.findViewById(sqip.cardentry.R.id.title);
    RecyclerView list = optionsView.findViewById(R.id.optionsList);
    title.setTextColor(themeStyler.getUiSettings().getAnchorTextColour());
    title.setText(modifier.getTitle());
    list.setHasFixedSize(true);
    list.setLayoutManager(new LinearLayoutManager(getContext()));
    // The max count is handed to the adapter so it can limit how many boxes may be ticked.
    list.setAdapter(new ModifierCheckboxAdapter(themeStyler,
        modifier.getOptions(),
        modifier.getSelectedOptions(),
        modifier.getMaxOptionSelectionCount(),
        true,
        () -> {
          if (selectionListener != null) {
            selectionListener.onSelectionChanged();
          }
        }));
    addView(optionsView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  /**
   * With a minimum of 0 and options A and B, this returns [none, A, B]; with a minimum of 1, it
   * returns [A, B]. The none entry has only a title and no id.
   */
  public final List<ProductModifier.ModifierOption> buildOptionList(ProductModifier modifier) {
    List<ProductModifier.ModifierOption> options = new ArrayList<>();
    if (modifier.getMinOptionSelectionCount() == 0) {
      ProductModifier.ModifierOption noneOption = new ProductModifier.ModifierOption();
      noneOption.setTitle(getContext().getString(R.string.product_modifier_no_selection));
      options.add(noneOption);
    }
    options.addAll(modifier.getOptions());
    return options;
  }

  /**
   * Returns the spinner row of the first option, in list order, whose id is selected, shifted by
   * one when a none row leads. With B selected and a minimum of 0, this gives 2. When nothing is
   * selected it gives 0, which is the none row or the first option.
   */
  public final int findSelectedIndex(ProductModifier modifier) {
    for (ProductModifier.ModifierOption option : modifier.getOptions()) {
      if (modifier.getSelectedOptions().contains(option.getId())) {
        return modifier.getOptions().indexOf(option) + (modifier.getMinOptionSelectionCount() == 0 ? 1 : 0);
      }
    }
    return 0;
  }

  /**
   * Replaces the whole selection with at most one id, read from modifier.getOptions() at the given
   * index; an out-of-range index such as -1 leaves the selection empty.
   */
  public final void setSingleSelection(ProductModifier modifier, int selectedIndex) {
    List<String> selectedOptions = new ArrayList<>();
    if (selectedIndex >= 0 && selectedIndex < modifier.getOptions().size()) {
      String optionId = modifier.getOptions().get(selectedIndex).getId();
      selectedOptions.add(optionId);
    }
    modifier.setSelectedOptions(selectedOptions);
  }
}
