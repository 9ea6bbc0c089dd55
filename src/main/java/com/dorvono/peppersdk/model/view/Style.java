package com.dorvono.peppersdk.model.view;


/**
 * How a screen declaration is laid out: from server modules, or the fixed simple layout.
 */
public enum Style {
    MODULE_TEMPLATED,
    SIMPLE_FIXED
}
