/*
 * Pager source that turns a module's items into static pages and never shows more than ten of
 * them. Data is already in the module, so loadData completes immediately, and the items-per-width
 * value comes from the module's banner size.
 */
package f.k.a.a.o.c.l.pager;

import android.view.View;
import android.view.ViewGroup;

import com.dorvono.peppersdk.model.view.Module;
import com.dorvono.peppersdk.model.view.ModuleItem;

import app.cache.PreferenceStore;
import app.menu.listeners.ModuleViewFactory;

public class CappedModuleAdapter implements ModulePagerSource {

    public final Module module;
    public final ModuleViewFactory itemFactory;
    public final PreferenceStore storageHelper;

    public CappedModuleAdapter(Module module, ModuleViewFactory itemFactory, PreferenceStore storageHelper) {
        this.module = module;
        this.itemFactory = itemFactory;
        this.storageHelper = storageHelper;
    }

    @Override
    public int getItemsPerWidth2() {
        // Dereferences the module's display and banner size without null checks, so the module
        // must carry both.
        return module.getDisplay().getBannerSize().getItemsPerWidth();
    }

    @Override
    public void loadData(Callback callback) {
        // Nothing to fetch, so the host is told at once that loading is done.
        callback.finish();
    }

    @Override
    public int getCount() {
        // A null item list counts as zero items. For example, 14 items give 10 pages and 4 items
        // give 4.
        int itemsCounts = module.getItems() != null ? module.getItems().size() : 0;
        // The number of banners is capped at 10 items.
        return itemsCounts > 10 ? 10 : itemsCounts;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only the first ten items are reachable, because getCount caps the positions.
        final ModuleItem item = module.getItems().get(position);
        View resultView = itemFactory.createStaticItemView(module, item, container);
        container.addView(resultView);
        return resultView;
    }
}
