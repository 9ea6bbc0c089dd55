/*
 * Base for spinner adapters that adds a selectable flag, which starts false.
 */
package app.ui.spinner;

import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

public abstract class BaseSpinnerAdapter extends BaseAdapter implements SpinnerAdapter
{
    public boolean selectable = false;
}
