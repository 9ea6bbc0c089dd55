/*
 * Declares the Dagger Android injector and its factory builder for JoinTabFragment instances.
 */
package app.tabs.start;

import tenant.tabs.join.JoinTabFragment;

import dagger.android.AndroidInjector;

public interface OpenOrJoinTabComponent extends AndroidInjector<JoinTabFragment> {

    public interface Builder extends AndroidInjector.Factory<JoinTabFragment> {
    }
}
