/*
 * Lookup tables from BillScreen ordinals to switch case numbers 1 to 4, sized from values() so
 * each constant has a slot.
 */
package app.bill.contract;

public final class BillScreenSwitchMap {
    public static final int[] SWITCH_MAP = new int[BillScreen.values().length];
    public static final int[] SWITCH_MAP_WITHOUT_UNDEFINED;

    static {
        BillScreen main = BillScreen.MAIN;
        SWITCH_MAP[main.ordinal()] = 1;
        BillScreen splitByItem = BillScreen.SPLIT_BY_ITEM;
        SWITCH_MAP[splitByItem.ordinal()] = 2;
        BillScreen checkout = BillScreen.CHECKOUT;
        SWITCH_MAP[checkout.ordinal()] = 3;
        SWITCH_MAP[BillScreen.UNDEFINED.ordinal()] = 4;
        // UNDEFINED is never written here, so its slot keeps the int default 0 and matches no
        // case.
        SWITCH_MAP_WITHOUT_UNDEFINED = new int[BillScreen.values().length];
        SWITCH_MAP_WITHOUT_UNDEFINED[main.ordinal()] = 1;
        SWITCH_MAP_WITHOUT_UNDEFINED[splitByItem.ordinal()] = 2;
        SWITCH_MAP_WITHOUT_UNDEFINED[checkout.ordinal()] = 3;
    }
}
