/*
 * Pager source that shows each item of a module as one static page. There is nothing to load, and
 * the items-per-width value comes from the banner size in the module's display settings.
 */
package f.k.a.a.o.c.l.pager;

import android.view.View;
import android.view.ViewGroup;

import com.dorvono.peppersdk.model.view.Module;
import com.dorvono.peppersdk.model.view.ModuleItem;

import app.cache.PreferenceStore;
import app.menu.listeners.ModuleViewFactory;

public class BannerModuleAdapter implements ModulePagerSource {

    public final Module module;
    public final ModuleViewFactory itemFactory;
    public final PreferenceStore storageHelper;

    public BannerModuleAdapter(Module module, ModuleViewFactory itemFactory, PreferenceStore storageHelper) {
        this.module = module;
        this.itemFactory = itemFactory;
        this.storageHelper = storageHelper;
    }

    @Override
    public int getItemsPerWidth2() {
        return module.getDisplay().getBannerSize().getItemsPerWidth();
    }

    @Override
    public void loadData(Callback callback) {
        // The items are already in the module, so completion is signalled at once.
        callback.finish();
    }

    @Override
    public int getCount() {
        // A null module or a null item list gives zero pages rather than an error.
        return module != null && module.getItems() != null ? module.getItems().size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Relies on getCount having bounded position. It also needs a non-null module and item
        // list, which any non-zero count implies.
        final ModuleItem item = module.getItems().get(position);
        View resultView = itemFactory.createStaticItemView(module, item, container);
        container.addView(resultView);
        return resultView;
    }
}
