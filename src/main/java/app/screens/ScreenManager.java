/*
 * Loads the screen layout and its modules from PepperRepository and falls back to LayoutCache when
 * a fetch fails. Modules and their items are sorted by index, and the result is registered into
 * the shared TemplatedUiSettings under a fragment class. The constructor restores the cached
 * layout synchronously and then subscribes to the event bus. expandedModules marks modules that
 * need fetching again. Module events set the mark, and a successful network fetch clears it. The
 * returned booleans are true only when nothing had to come from the cache.
 */
package app.screens;

import android.util.Pair;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.view.Module;
import com.dorvono.peppersdk.model.view.ModuleDeclaration;
import com.dorvono.peppersdk.model.view.ModuleItem;
import com.dorvono.peppersdk.model.view.Screens;
import com.dorvono.peppersdk.model.view.Style;

import app.cache.LayoutCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.location.details.presenter.MainFragment;
import app.module.ui.ModuleGroup;
import app.module.ui.TemplatedUiSettings;
import app.pepper.events.AppEvents;
import app.screens.simple.SimpleScreenConfig;
import app.util.CollectionUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenManager {

	/**
	 * Only holds true entries; setModuleExpanded(false) removes the key, so a missing key means
	 * the module is not marked.
	 */
	public final Map<String, Boolean> expandedModules = new HashMap<>();

	public final PepperRepository repository;
	public final LayoutCache screenCache;

	public final String tenantId;

	public final TemplatedUiSettings settings;
	public final AppResources resources;

	public final PreferenceStore moduleSource;

	public ScreenManager(AppResources resources, TemplatedUiSettings uiConfig, PepperRepository repository,
						 LayoutCache cache,
						 Bus eventBus, PreferenceStore moduleSource) {
		this.resources = resources;
		this.tenantId = resources.getString(R.string.tenantId);
		this.settings = uiConfig;
		this.repository = repository;
		this.screenCache = cache;
		this.moduleSource = moduleSource;
		// Runs before the bus registration, so a cached layout is registered before any module
		// event can arrive.
		loadScreens();
		eventBus.register(this);
	}

	private void cacheTabListAsScreen(ModuleDeclaration declaration, Class screenClass, List<Module> modules) {
		cacheModuleList(declaration, modules, screenClass);
	}

	/**
	 * Records in the shared flag that cached data was used. With no cached screens, it turns the
	 * failure into an error carrying a localized message.
	 */
	private SingleSource<Screens> fallbackOnError(AtomicBoolean fail, Throwable ignored) {
		fail.set(true);
		if (screenCache.hasScreens()) {
			return Single.just(screenCache.getScreens());
		} else {
			return Single.error(new RuntimeException(resources.getString(R.string.error_fetching_screens_info)));
		}
	}

	private void collapseModule(String moduleId, Module m) {
		setModuleExpanded(moduleId, false);
	}

	/**
	 * Same fallback for a single module. A module missing from both network and cache errors the
	 * whole stream it belongs to.
	 */
	private SingleSource<Module> fallbackOnErrorModule(AtomicBoolean fail, String id, Throwable ignored) {
		fail.set(true);
		if (screenCache.hasModule(id)) {
			return Single.just(screenCache.getModule(id));
		} else {
			return Single.error(new RuntimeException(resources.getString(R.string.error_updating_content)));
		}
	}

	private Module getCachedModule(String moduleId) {
		return screenCache.getModule(moduleId);
	}

	private void registerSimpleLazily(ModuleDeclaration declaration, Class screenClass) {
		registerSimple(declaration, screenClass);
	}

	public final Single<Boolean> loadDeclaration(ModuleDeclaration declaration, Class screenClass) {
		if (isTemplated(declaration)) {
			AtomicBoolean hasError = new AtomicBoolean(false);
			// flatMapSingle fetches modules concurrently and does not keep their order, which is
			// why sortModules runs after toList. hasError becomes true if any module came from the
			// cache.
			return Observable.fromIterable(declaration.getModuleIds())
			.flatMapSingle(this::loadModule)
			.map(s -> {
				// unwrap into the module only, flagging an error if any module failed to load
				if (s.second)
					hasError.compareAndSet(false, true);

				return s.first;
			})
			.toList()
			.doOnSuccess(this::sortModules)
			.doOnSuccess(m -> cacheTabListAsScreen(declaration, screenClass, m))
			.doOnSuccess(screenCache::removeStaleModules)
			.map(ignored -> !hasError.get());
		} else if (isSimpleFixed(declaration)) {
			// fromAction defers registration until subscription. Styles that are neither templated
			// nor simple fixed register nothing and report true.
			return Completable.fromAction(() -> registerSimpleLazily(declaration, screenClass)).toSingleDefault(true);
		} else {
			return Single.just(true);
		}
	}

	public final Single<Boolean> loadAnchor(Screens screens) {
		ModuleDeclaration anchor = screens.getAnchor();
		return loadDeclaration(anchor, MainFragment.class);
	}

	public void setModuleExpanded(String moduleId, boolean expand) {
		if (expand) {
			expandedModules.put(moduleId, true);
		} else {
			expandedModules.remove(moduleId);
		}
	}

	/**
	 * settings is shared, so its colours now follow this declaration's properties.
	 */
	public final void registerSimple(ModuleDeclaration declaration, Class screenClass) {
		SimpleScreenConfig conf = new SimpleScreenConfig();
		settings.putScreen(screenClass, conf);
		settings.updateProperties(declaration.getProperties());
	}

	/**
	 * Sorts in place; a module with null items is left untouched.
	 */
	public final void sortItems(Module m) {
		List<ModuleItem> tiles = m.getItems();
		if (tiles == null)
			return;
		Collections.sort(tiles, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
	}

	public final void sortModules(List<Module> modules) {
		Collections.sort(modules, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
	}

	public final void cacheModuleList(ModuleDeclaration anchor, List<Module> validModules, Class screenClass) {
		ModuleGroup mc = new ModuleGroup(validModules);
		settings.putScreen(screenClass, mc);
		settings.updateProperties(anchor.getProperties());
	}

	public Single<Boolean> refreshScreens() {

		AtomicBoolean fail = new AtomicBoolean(false);

		return repository.getScreens(tenantId)
					.doOnSuccess(screenCache::saveScreens)
					.onErrorResumeNext(e -> fallbackOnError(fail, e))
					.flatMap(this::loadAnchor)
					.map(sanity -> sanity &&
						!fail.getAndSet(false));
	}

	public Single<Pair<Module,Boolean>> loadModule(String moduleId) {
		AtomicBoolean fail = new AtomicBoolean(false);
		// Saving and unmarking sit before the error fallback, so only network results are cached
		// and clear the mark. A cached fallback keeps the mark, so the next getModule fetches
		// again. Items are sorted in both cases, and the second value of the pair is true when the
		// cache was used.
		return repository.getModule(tenantId, moduleId)
					.doOnSuccess(screenCache::saveModule)
					.doOnSuccess(m -> collapseModule(moduleId, m))
					.onErrorResumeNext(e -> fallbackOnErrorModule(fail, moduleId, e))
					.map(this::prepareModule)
					.map(m -> Pair.create(m, fail.get()));

	}

	// serves the cached module unless it is missing, flagged for refresh or an update is forced
	public Single<Module> getModule(String moduleId, boolean forceUpdate) {
		if (!screenCache.hasModule(moduleId) || isModuleExpanded(moduleId) || forceUpdate) {
			// The cache flag is dropped here; callers only get the module.
			return loadModule(moduleId).map(m -> m.first);
		} else {
			return Single.fromCallable(() -> this.getCachedModule(moduleId));
		}
	}

	/**
	 * Builds the anchor screen from cache alone, skipping module ids that are not cached. Any
	 * exception clears the whole cache.
	 */
	public final void loadScreens() {
		try {
			if (screenCache.hasScreens()) {
				Screens screens = screenCache.getScreens();
				if (screens == null)
					return;
				List<String> anchorModuleIds = (screens.getAnchor() != null && screens.getAnchor().getModuleIds() != null)
											   ? screens.getAnchor().getModuleIds()
												 : Collections.emptyList();
				List<Module> availableModules = CollectionUtils.mapList(
					CollectionUtils.filterList(anchorModuleIds, screenCache::hasModule),
					screenCache::getModule
				);
				CollectionUtils.forEachItem(availableModules, this::sortItems);
				sortModules(availableModules);
				cacheModuleList(screens.getAnchor(), availableModules, MainFragment.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
			screenCache.clear();
		}
	}

	public boolean isModuleExpanded(String id) {
		// An absent id counts as not marked.
		Boolean expanded = expandedModules.get(id);
		return expanded != null && expanded;
	}

	public final boolean isTemplated(ModuleDeclaration declaration) {
		return declaration.getStyle() == Style.MODULE_TEMPLATED;
	}

	public final boolean isSimpleFixed(ModuleDeclaration declaration) {
		return declaration.getStyle() == Style.SIMPLE_FIXED;
	}

	/**
	 * The next getModule for each marked module goes to the network.
	 */
	@Subscribe
	public void onRefreshModuleCategory(AppEvents.ModuleEvent event) {
		// flag every module of the event's type for refresh
		Collection<Module> modules = screenCache.getModules();
		for (Module m : modules) {
			if (m.getType() == event.module)
				setModuleExpanded(m.getId(), true);
		}
	}

	public Module prepareModule(Module module) {
		sortModuleItems(module);
		return module;
	}

	private Module sortModuleItems(Module module) {
		sortItems(module);
		return module;
	}
}
