/*
 * Maps a module type to a layout. Marketing, primary action, favourites and awards use CAROUSEL,
 * and every other type falls back to FLOW.
 */
package app.core;

import com.dorvono.peppersdk.model.view.ModuleType;

public enum LayoutType {
    FLOW,
    CAROUSEL;

    public static LayoutType forModuleType(ModuleType type) {
        switch (type) {
            case MARKETING:
            case PRIMARY_ACTION:
            case FAVOURITES:
            case AWARDS:
                return LayoutType.CAROUSEL;
            default:
                return LayoutType.FLOW;
        }
    }
}
