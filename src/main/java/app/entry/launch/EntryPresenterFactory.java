package app.entry.launch;

import android.content.Context;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.CheckinRepository;

import f.p.g.b_2;

import g.c.Factory;

import i.a.Provider;

/**
 * Queries all five providers afresh on each get and builds a new NfcDeepLinkHandler.
 */
public final class EntryPresenterFactory implements Factory<NfcDeepLinkHandler> {
    public final Provider<PreferenceStore> rosterProvider;
    public final Provider<b_2> locationProvider;
    public final Provider<CheckinRepository> checkinProvider;
    public final Provider<AppResources> sessionProvider;
    public final Provider<Context> contextProvider;

    public EntryPresenterFactory(Provider<PreferenceStore> rosterProvider,
                                 Provider<b_2> locationProvider,
                                 Provider<CheckinRepository> checkinProvider,
                                 Provider<AppResources> sessionProvider,
                                 Provider<Context> contextProvider) {
        this.rosterProvider = rosterProvider;
        this.locationProvider = locationProvider;
        this.checkinProvider = checkinProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
    }

    @Override // i.a.Provider
    public NfcDeepLinkHandler get() {
        // rosterProvider supplies the PreferenceStore and sessionProvider the AppResources.
        // Position in this call, not the field name, decides which constructor parameter each one
        // feeds.
        return newPresenter(this.rosterProvider.get(), this.locationProvider.get(), this.checkinProvider.get(), this.sessionProvider.get(), this.contextProvider.get());
    }

    public static EntryPresenterFactory create(Provider<PreferenceStore> rosterProvider, Provider<b_2> locationProvider, Provider<CheckinRepository> checkinProvider, Provider<AppResources> sessionProvider, Provider<Context> contextProvider) {
        return new EntryPresenterFactory(rosterProvider, locationProvider, checkinProvider, sessionProvider, contextProvider);
    }

    /**
     * The argument order must match the NfcDeepLinkHandler constructor: PreferenceStore, b_2,
     * CheckinRepository, AppResources, Context.
     */
    public static NfcDeepLinkHandler newPresenter(PreferenceStore rosterList, b_2 locationTracker, CheckinRepository checkinRepository, AppResources sessionManager, Context context) {
        return new NfcDeepLinkHandler(rosterList, locationTracker, checkinRepository, sessionManager, context);
    }
}
