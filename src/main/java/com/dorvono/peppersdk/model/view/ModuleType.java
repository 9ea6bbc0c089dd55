package com.dorvono.peppersdk.model.view;


/**
 * The kinds of home screen modules.
 */
public enum ModuleType {
    AWARDS,
    FAVOURITES,
    MARKETING,
    PRIMARY_ACTION,
    SECRET_DJ
}
