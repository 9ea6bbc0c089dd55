package com.dorvono.peppersdk.model.view;


/**
 * What a module item or location button is for.
 */
public enum ItemType {
    BARCODE(null),
    BROWSER(null),
    BOOK_ROOM(null),
    BOOK_TABLE(null),
    CHECKIN("checkin"),
    CUSTOM(null),
    MESSAGE(null),
    OPENING_TIMES(null),
    PAY_AT_TABLE("payAtTable"),
    PREORDER("preorder"),
    REFERRAL(null),
    TABLE_ORDER("orderToTable"),
    TABS("tabs"),
    VOUCHER(null);

    private final String service;

    ItemType(String service) {
        this.service = service;
    }

    /** The location service that offers this item type, as the locations query names it; null when none does. */
    public static String fromItemTypeToService(ItemType itemType) {
        return itemType != null ? itemType.service : null;
    }
}
