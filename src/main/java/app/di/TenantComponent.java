/*
 * Declares the injector for a TenantApplication, with an empty abstract builder for it.
 */
package app.di;

import com.elnono.tenants.tenantname.TenantApplication;

import dagger.android.AndroidInjector;

public interface TenantComponent extends AndroidInjector<TenantApplication> {

    // Boilerplate necessary for dagger.
    abstract class TenantComponentBase extends AndroidInjector.Builder<TenantApplication> {

    }
}
