/*
 * Contract for module pager sources: load data, count pages, build pages and report items per
 * width.
 */
package f.k.a.a.o.c.l.pager;

import android.view.ViewGroup;

public interface ModulePagerSource {

    void loadData(Callback callback);

    int getCount();

    Object instantiateItem(ViewGroup parent, int position);

    int getItemsPerWidth2();

    interface Callback {
        void finish();
    }
}
