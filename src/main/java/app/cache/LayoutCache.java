/*
 * Persists layout data as Gson JSON in the private SharedPreferences file "layout_cache", with one
 * entry for the Screens object and one per Module under a key from moduleKey. A string set stored
 * under "modules_master" lists the module keys written so far. saveModule adds to it, getModules
 * walks it to rebuild the list, and removeStaleModules uses it to find entries to delete. Every
 * write goes through apply(), so it reaches disk asynchronously.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dorvono.peppersdk.model.view.Module;
import com.dorvono.peppersdk.model.view.Screens;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LayoutCache {

    public final SharedPreferences prefs;
    public final Gson gson;

    public LayoutCache(Context context, Gson gson) {
        this.prefs = context.getSharedPreferences("layout_cache", Context.MODE_PRIVATE);
        this.gson = gson;
    }

    private String keyOfModule(Module m) {
        return moduleKey(m.getId());
    }

    // Drops every cached module whose key is not among the given modules.
    public synchronized void removeStaleModules(List<Module> modules) {
        // Turns modules into "module_<id>" keys so they compare directly with the stored set's
        // entries.
        final List<String> module_ids = CollectionUtils.mapList(modules, this::keyOfModule);

        final Set<String> moduleSet = prefs.getStringSet("modules_master", null);
        if(moduleSet != null) {
            // The set is copied because the instance returned by getStringSet must not be
            // modified. Removing the current keys leaves only the stale ones: stored {module_a,
            // module_b} with modules [a] leaves module_b to delete.
            final Set<String> oldModules = new HashSet<>(moduleSet);
            CollectionUtils.forEachItem(module_ids, oldModules::remove);
            final SharedPreferences.Editor editor = prefs.edit();
            CollectionUtils.forEachItem(oldModules, editor::remove);
            editor.apply();
        }

    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public List<Module> getModules() {
        final Set<String> moduleKeys = prefs.getStringSet("modules_master", null);

        if(moduleKeys != null) {

            final List<Module> modules = new ArrayList<>(moduleKeys.size());

            for (String key : moduleKeys) {
                // A listed key whose entry is gone yields null and is skipped. The result follows
                // the set's iteration order.
                Module module = getModule(moduleIdFromKey(key));
                if(module != null) {
                    modules.add(module);
                }
            }

            return modules;
        } else {
            return new ArrayList<>();
        }

    }

    public Module getModule(String id) {
        if(hasModule(id)) {
            return gson.fromJson(prefs.getString(moduleKey(id), null), Module.class);
        } else {
            return null;
        }
    }

    public Screens getScreens() {
        if(hasScreens()) {
            return gson.fromJson(prefs.getString("screens", null), Screens.class);
        } else {
            return null;
        }
    }

    /**
     * For example, id "42" gives "module_42", and moduleIdFromKey turns "module_42" back into
     * "42".
     */
    public final String moduleKey(String id) { return String.format("module_%s", id); }
    public final String moduleIdFromKey(String key) { return key.replace(moduleKey(""), ""); }

    public boolean hasModule(String id) {
        return prefs.contains(moduleKey(id));
    }

    public boolean hasScreens() {
        return prefs.contains("screens");
    }

    public void saveScreens(Screens screens) {
        prefs.edit().putString("screens", gson.toJson(screens)).apply();
    }

    public void saveModule(Module module) {
        final String moduleKey = moduleKey(module.getId());
        prefs.edit().putString(moduleKey, gson.toJson(module)).apply();

        // The set is written in a second edit after the module entry, and copied before the add so
        // the stored instance is not mutated.
        final Set<String> moduleSet = prefs.getStringSet("modules_master", null);
        final Set<String> newModuleSet = moduleSet == null ? new HashSet<>() : new HashSet<>(moduleSet);
        newModuleSet.add(moduleKey);
        prefs.edit().putStringSet("modules_master", newModuleSet).apply();
    }
}
