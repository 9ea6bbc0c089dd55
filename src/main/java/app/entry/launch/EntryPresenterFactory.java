/*
 * Dagger factory for NfcDeepLinkHandler. create stores five providers, and get resolves them in
 * order and passes them to newPresenter, which calls the handler constructor.
 */
package app.entry.launch;

import android.content.Context;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.NfcHelper;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntryPresenterFactory implements Factory<NfcDeepLinkHandler> {
    /**
     * rosterProvider supplies the PreferenceStore, locationProvider the Bus, checkinProvider the
     * NfcHelper and sessionProvider the AppResources; go by the types, not the names.
     */
    public final Provider<PreferenceStore> rosterProvider;
    public final Provider<Bus> locationProvider;
    public final Provider<NfcHelper> checkinProvider;
    public final Provider<AppResources> sessionProvider;
    public final Provider<Context> contextProvider;

    public EntryPresenterFactory(Provider<PreferenceStore> rosterProvider,
                                 Provider<Bus> locationProvider,
                                 Provider<NfcHelper> checkinProvider,
                                 Provider<AppResources> sessionProvider,
                                 Provider<Context> contextProvider) {
        this.rosterProvider = rosterProvider;
        this.locationProvider = locationProvider;
        this.checkinProvider = checkinProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public NfcDeepLinkHandler get() {
        // Resolves all five providers on every call and builds a new handler each time, so how
        // long the handler's collaborators live is set by the providers, not by this factory.
        return newPresenter(this.rosterProvider.get(), this.locationProvider.get(), this.checkinProvider.get(), this.sessionProvider.get(), this.contextProvider.get());
    }

    public static EntryPresenterFactory create(Provider<PreferenceStore> rosterProvider, Provider<Bus> locationProvider, Provider<NfcHelper> checkinProvider, Provider<AppResources> sessionProvider, Provider<Context> contextProvider) {
        return new EntryPresenterFactory(rosterProvider, locationProvider, checkinProvider, sessionProvider, contextProvider);
    }

    /**
     * The argument order must match the NfcDeepLinkHandler constructor: PreferenceStore, b_2,
     * NfcHelper, AppResources, Context.
     */
    public static NfcDeepLinkHandler newPresenter(PreferenceStore rosterList, Bus locationTracker, NfcHelper checkinRepository, AppResources sessionManager, Context context) {
        return new NfcDeepLinkHandler(rosterList, locationTracker, checkinRepository, sessionManager, context);
    }
}
