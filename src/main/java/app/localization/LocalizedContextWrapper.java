/*
 * Context wrapper whose getResources returns a LocalizedResources built once, on first use, from
 * the wrapped context's resources, so lookups through this context go to Localization once it is
 * ready. Contexts derived from a configuration change are wrapped again.
 */
package app.localization;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocalizedContextWrapper extends ContextWrapper {

    public final Lazy resourcesLazy;

    public LocalizedContextWrapper(Context base) {
        super(base);
        resourcesLazy = LazyKt.lazy(new ResourcesLazyInitializer());
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        // Wrapping the new context keeps its resources localized too.
        return new LocalizedContextWrapper(super.createConfigurationContext(overrideConfiguration));
    }

    @Override
    public Resources getResources() {
        return getLocalizedResources();
    }

    public final LocalizedResources getLocalizedResources() {
        return (LocalizedResources) resourcesLazy.getValue();
    }

    /**
     * Calls the superclass directly; calling the overridden getResources from the initializer
     * would re-enter the lazy value while it is being built.
     */
    private Resources getBaseResources() {
        return super.getResources();
    }

    private final class ResourcesLazyInitializer extends Lambda<LocalizedResources> implements Function0<LocalizedResources> {
        ResourcesLazyInitializer() {
            super(0);
        }

        @Override
        public final LocalizedResources invoke() {
            Resources resources = getBaseResources();
            return new LocalizedResources(resources);
        }
    }
}
