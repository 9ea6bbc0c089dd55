/*
 * Builds the lists of menu header entries shown in the app menu. getMenuItems reads the tenant
 * configuration to decide which entries appear and takes each title from string resources.
 * getSignUpBenefits gives a single entry whose title includes the tenant's app display name.
 * Neither method caches anything, so each call reads the current settings again.
 */
package app.cache;

import android.annotation.SuppressLint;

import com.elnono.tenants.lostcoffee.R;

import app.pepper.events.menu.ActionHeader;
import app.placeholder.Placeholder;
import app.core.AppResources;
import app.core.TenantSettingsRepository;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Build menu data list for menu data source
 */

public final class NavMenuBuilder {

    public final TenantSettingsRepository configManager;
    public final AppResources resources;


    /**
     * Both dependencies are required; checkNotNullParameter throws at construction if either is
     * null, so neither method needs to check the fields.
     */
    public NavMenuBuilder(TenantSettingsRepository configDataManager, AppResources resourceManager) {
        Intrinsics.checkNotNullParameter(configDataManager,"configDataManager");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        this.configManager = configDataManager;
        this.resources = resourceManager;
    }

    /**
     * Builds a new list on each call, in a fixed order: history, then payment methods when
     * allowed, then user details, then preferences. Callers get three or four entries.
     */
    public final List<ActionHeader> getMenuItems() {
        List<ActionHeader> items = new ArrayList<>();

        ActionHeader.ActionType actionType = ActionHeader.ActionType.HISTORY;
        String history = resources.getString(R.string.menu_history);
        items.add(new ActionHeader(actionType, history, true));

        // Payments appear only if a provider is configured and at least one of pay-at-POS,
        // pre-order or OTT is on. A defined provider with all three flags off still hides the
        // entry.
        if (configManager.getPaymentsProvider() != TenantSettingsRepository.PaymentsProvider.UNDEFINED && (configManager.isPayAtPosEnabled() || configManager.isPreOrderEnabled() || configManager.isOttEnabled())) {
            ActionHeader.ActionType type = ActionHeader.ActionType.PAYMENT_METHODS;
            String title = resources.getString(R.string.menu_payments);
            items.add(new ActionHeader(type, title, true));
        }

        actionType = ActionHeader.ActionType.USER_DETAILS;
        String userDetails = resources.getString(R.string.menu_user_details);
        items.add(new ActionHeader(actionType, userDetails, true));

        actionType = ActionHeader.ActionType.PREFERENCES;
        String priferences = resources.getString(R.string.menu_preferences);
        items.add(new ActionHeader(actionType, priferences, true));

        return items;
    }

    public
    @SuppressLint("StringFormatInvalid") List<ActionHeader> getSignUpBenefits() {
        ActionHeader.ActionType actionType = ActionHeader.ActionType.SIGN_UP_BENEFITS;
        // The app display name is wrapped by Placeholder before it fills the format argument of
        // the sign-up benefits string.
        String title = resources.getString(R.string.sign_up_benefits, Placeholder.Companion.withApplicationName(configManager.getAppDisplayName()));
        // Unlike the main menu entries, this entry is built with false as its third constructor
        // argument.
        return CollectionsKt.listOf(new ActionHeader(actionType, title, false));
    }
}
