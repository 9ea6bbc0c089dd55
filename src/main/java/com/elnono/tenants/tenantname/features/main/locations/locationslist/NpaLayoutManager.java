/*
 * A linear layout manager that reports no support for predictive item animations, so RecyclerView
 * skips their pre-layout pass.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NpaLayoutManager extends LinearLayoutManager {
    public NpaLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
