/*
 * Lists the two kinds of menu filter group, tag or allergen.
 */
package app.filter.model;

public enum FilterType {
    TAG,
    ALLERGEN;

    FilterType() {
    }
}
