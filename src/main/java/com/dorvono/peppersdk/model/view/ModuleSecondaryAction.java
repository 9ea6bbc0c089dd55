package com.dorvono.peppersdk.model.view;


/**
 * What the secondary action in a module header opens.
 */
public enum ModuleSecondaryAction {
    BARCODE,
    FAVOURITES,
    LOCATIONS,
    SECRET_DJ
}
