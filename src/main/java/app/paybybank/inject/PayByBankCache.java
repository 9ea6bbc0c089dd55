/*
 * Keeps at most one pending pay-by-bank order id in the private SharedPreferences file
 * "pay_by_bank_cache" under the key "pending_order_id", and builds the deep-link URI from string
 * resources. The shared instance holds no state of its own, and every call reopens the preferences
 * from the Context it is given. After a save, a get returns the saved id; after a clear, a get
 * returns null.
 */
package app.paybybank.inject;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.elnono.tenants.lostcoffee.R;

import kotlin.jvm.internal.Intrinsics;

public final class PayByBankCache {
    public static final PayByBankCache instance = new PayByBankCache();

    public final void savePendingOrderId(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("pay_by_bank_cache", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // Passing null for str stores null, which SharedPreferences treats as removing the key, so
        // getPendingOrderId then returns null.
        editor.putString("pending_order_id", str);
        // apply() writes to disk in the background, but the in-memory value is visible to later
        // reads straight away.
        editor.apply();
    }

    public final String getPendingOrderId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns null when no id has been saved or it has been cleared.
        return context.getSharedPreferences("pay_by_bank_cache", 0).getString("pending_order_id", null);
    }

    public final void clearPendingOrderId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("pay_by_bank_cache", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.remove("pending_order_id");
        editor.apply();
    }

    public final String buildDeepLinkUri(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        return resources.getString(R.string.pay_by_bank_uri_scheme) + "://" + resources.getString(R.string.pay_by_bank_uri_host);
    }
}
