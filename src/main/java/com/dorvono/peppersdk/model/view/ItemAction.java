package com.dorvono.peppersdk.model.view;


/**
 * What tapping a module item opens.
 */
public enum ItemAction {
    BARCODE,
    BROWSER,
    CHECKIN,
    FAVOURITES,
    LOCATION,
    NATIVE,
    PAY_AT_TABLE,
    PREORDER,
    REFERRALS,
    TABLE_ORDER,
    TABS,
    USER_DETAILS,
    USER_PREFERENCES,
    VOUCHER
}
