/*
 * Packs a user list and two strings into a Triple in argument order, letting combineLatest deliver
 * all three latest values together; BillMainActivity unpacks them as users, pin and passphrase.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import com.dorvono.peppersdk.model.order.OrderUser;

import io.reactivex.functions.Function3;

import java.util.List;

import kotlin.Triple;

public final class UsersPinPassZipper
        implements Function3<List<? extends OrderUser>, String, String, Triple<List<? extends OrderUser>, String, String>> {
    public static final UsersPinPassZipper INSTANCE = new UsersPinPassZipper();

    @Override
    public final Triple<List<? extends OrderUser>, String, String> apply(List<? extends OrderUser> users, String pin, String pass) {
        return new Triple<>(users, pin, pass);
    }
}
