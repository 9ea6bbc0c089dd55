/*
 * Pager source that renders each module item as a call-to-action page, two per width. There is
 * nothing to load, so loadData completes immediately.
 */
package f.k.a.a.o.c.l.pager;

import android.view.View;
import android.view.ViewGroup;

import com.dorvono.peppersdk.model.view.Module;
import com.dorvono.peppersdk.model.view.ModuleItem;

import app.menu.listeners.ModuleViewFactory;

public class ModuleItemsAdapter implements ModulePagerSource {

    public final Module module;
    public final ModuleViewFactory itemFactory;

    public ModuleItemsAdapter(Module module, ModuleViewFactory itemFactory) {
        this.module = module;
        this.itemFactory = itemFactory;
    }

    @Override
    public int getItemsPerWidth2() {
        return 2;
    }

    @Override
    public void loadData(Callback callback) {
        callback.finish();
    }

    @Override
    public int getCount() {
        // A null module or item list yields no pages.
        return module != null && module.getItems() != null ? module.getItems().size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ModuleItem item = module.getItems().get(position);
        // position is kept in range by getCount.
        View resultView = itemFactory.createCtaItem(module, item, container);
        container.addView(resultView);
        return resultView;
    }
}
